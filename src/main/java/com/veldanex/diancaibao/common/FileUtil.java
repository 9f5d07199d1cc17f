package com.veldanex.diancaibao.common;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads and writes the TXT files exchanged with WX.exe, which are GBK unless a charset is given.
 */
public class FileUtil {

	private static final String DEFAULT_CHARSET = "GBK";

	public static String readFile(String path, String charset) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), Charset.forName(charset));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String readFile(String path) {
		return readFile(path, DEFAULT_CHARSET);
	}

	public static void writeFile(String path, String content) {
		try {
			Files.write(Paths.get(path), content.getBytes(DEFAULT_CHARSET));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
