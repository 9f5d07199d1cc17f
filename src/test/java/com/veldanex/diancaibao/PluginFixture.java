package com.veldanex.diancaibao;

import host.PosHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the plug-in once, as the host example does, and plays WX.exe: a request file, then the
 * message number through CftCard.cftWindowProc, then the reply file. Everything printed is kept.
 */
public class PluginFixture {

	static final Charset GBK = Charset.forName("GBK");

	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	private static boolean started;

	private static int mark;

	public static synchronized void start() throws Exception {
		if (!started) {
			PrintStream console = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					write(new byte[] { (byte) b }, 0, 1);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					synchronized (OUT) {
						OUT.write(b, off, len);
					}
					console.write(b, off, len);
				}
			}, true, "UTF-8"));
			PosHost.start(new File("").getAbsoluteFile());
			started = true;
		}
	}

	static Path txt(String name) {
		return Paths.get(Activator.getBasePath(), "TXT", name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(txt(name)), GBK);
	}

	/**
	 * Sends a request as message n; the reply, or null when none was written.
	 */
	static String send(int n, String request) throws Exception {
		Files.write(txt("T" + n + ".Txt"), request.getBytes(GBK));
		Files.deleteIfExists(txt("R" + n + ".Txt"));
		mark();
		PosHost.post(n);
		return Files.exists(txt("R" + n + ".Txt")) ? read("R" + n + ".Txt") : null;
	}

	/**
	 * Sends a request as message 1, its lines joined with CRLF as a terminal writes them.
	 */
	static String send(String... lines) throws Exception {
		return send(1, String.join("\r\n", lines) + "\r\n");
	}

	/**
	 * Pads each value on the right to its width in GBK bytes, for the fixed-width request lines.
	 */
	static String fields(int[] widths, String... values) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			sb.append(values[i]);
			for (int n = values[i].getBytes(GBK).length; n < widths[i]; n++) {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	/**
	 * The table freed by 撤台, then opened by 开台 for four guests by waiter 001.
	 */
	static void reopen(int table) throws Exception {
		send("CT 001 " + table);
		send("KT 001", fields(new int[] { 4, 2, 5 }, String.format("%04d", table), "04", "001"));
	}

	/**
	 * 点菜: one dish row for the table, with a row remark of request codes.
	 */
	static String order(int table, int dish, String count, String remark) throws Exception {
		String tableNo = String.format("%07d", table);
		return send("DC 001", fields(new int[] { 7, 10, 12 }, tableNo, "", ""),
				fields(new int[] { 7, 5, 4, 12 }, tableNo, String.format("%05d", dish), count, remark));
	}

	/**
	 * 账单查询 of the table.
	 */
	static String bill(int table) throws Exception {
		return send("ZDCX 001 " + table);
	}

	/**
	 * From here on, output() holds only what is printed later.
	 */
	static void mark() {
		synchronized (OUT) {
			mark = OUT.size();
		}
	}

	static String output() {
		synchronized (OUT) {
			byte[] bytes = OUT.toByteArray();
			return new String(bytes, mark, bytes.length - mark, Charset.forName("UTF-8"));
		}
	}

	/**
	 * Waits up to five seconds for a text that another thread prints after the mark.
	 */
	static boolean printed(String text) throws InterruptedException {
		for (int i = 0; i < 50 && !output().contains(text); i++) {
			Thread.sleep(100);
		}
		return output().contains(text);
	}
}
