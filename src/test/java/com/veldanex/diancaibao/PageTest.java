/*
 * Drives the preference dialog that is opened once over the host's main shell. Buttons are found
 * by group caption and text. click fires a button and answers each modal dialog it opens with the
 * next Consumer from a queue, polled on a 50 ms display timer. Answers fill text fields, pick a
 * station, or note a message box's labels into messages and dismiss it, so a test can check the
 * whole sequence of messages. The base-station and terminal tests rely on the rows 一号基站 and 点菜宝1
 * already being present.
 */
package com.veldanex.diancaibao;

import static com.veldanex.diancaibao.PluginFixture.printed;
import static com.veldanex.diancaibao.PluginFixture.send;
import static com.veldanex.diancaibao.PluginFixture.txt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldanex.diancaibao.common.CftCard;

import host.PosHost;

import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.CMCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The preference page in the host's main shell under Xvfb: its buttons, and the dialogs they open,
 * answered as a cashier would.
 */
class PageTest {

	private static Display display;
	private static Shell shell;
	private static PreferenceDialog dialog;

	/**
	 * Label texts of every dialog answered with ok or cancel, in order; each test starts with the
	 * list empty, as the full-list check in terminals shows.
	 */
	private final List<String> messages = new ArrayList<String>();

	@BeforeAll
	static void open() throws Exception {
		PluginFixture.start();
		shell = PosHost.openMainShell();
		display = shell.getDisplay();
		dialog = PosHost.createPageDialog(shell);
		// Without this, open would run its own event loop until the dialog closed, and no test
		// would ever start.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	@AfterAll
	static void close() {
		dialog.close();
		shell.dispose();
	}

	@Test
	void baseStations() {
		Table table = table("基站设置");
		// One 新增 dialog stays open across these answers: each fill presses 确认 and each ok
		// dismisses the error box, until 二号基站 on COM 2 is accepted.
		click(button("基站设置", "新增"), fill("", "2"), ok(), fill("二号基站", "12"), ok(), fill("二号基站", "1"), ok(),
				fill("二号基站", "2"));
		assertEquals(Arrays.asList("基站名称不能为空", "COM号不能为空，且必须为一位的数字类型，0~9", "COM号1 已创建,请更换COM号"), messages);
		click(button("基站设置", "新增"), fill("三号基站", "3"));
		click(button("基站设置", "新增"), fill("四号基站", "4"));
		// The existing 一号基站 plus the three added ones.
		assertEquals(4, table.getItemCount());
		click(button("基站设置", "新增"), ok());
		assertEquals("最多添加4个基站", last());

		click(button("基站设置", "修改"), ok());
		assertEquals("请选择要修改的记录!", last());
		check(table, "二号基站", "三号基站");
		click(button("基站设置", "修改"), ok());
		assertEquals("只能选择一行进行修改!", last());
		check(table, "二号基站");
		// The first answer only checks the dialog's COM field and leaves the dialog open; the next
		// answer fills it.
		click(button("基站设置", "修改"), s -> assertEquals("2", texts(s).get(1).getText()), fill("二号站", "2"));
		assertEquals("COM2", row(table, "二号站").getText(3));

		check(table, "一号基站", "四号基站");
		click(button("基站设置", "删除"), ok(), ok());
		assertEquals(Arrays.asList("您确认要删除所选记录吗?", "基站:一号基站,共有1个设备与之关联,不能直接删除"),
				messages.subList(messages.size() - 2, messages.size()));
		check(table, "二号站", "三号基站");
		click(button("基站设置", "删除"), ok(), ok());
		// One row left after this deletion shows that 四号基站 was removed in the earlier batch, while
		// 一号基站 was kept.
		assertEquals(1, table.getItemCount());
		assertEquals("一号基站", table.getItem(0).getText(2));
	}

	@Test
	void terminals() {
		Table table = table("点菜机设置");
		click(button("点菜机设置", "新增"), ok());
		assertEquals("您当前最多支持1个点菜宝设备，如需升级请联系示例科技客服!", last());
		check(table, "点菜宝1");
		click(button("点菜机设置", "删除"), ok(), ok());
		assertEquals(0, table.getItemCount());

		// Each machine answer selects a station index and then fills the name, factory code and
		// machine number; station index 0 is refused, index 1 is accepted.
		click(button("点菜机设置", "新增"), machine("", "", "", 0), ok(), machine("新机", "", "", 0), ok(),
				machine("新机", "DCB0002", "", 0), ok(), machine("新机", "DCB0002", "1", 0), ok(),
				machine("新机", "DCB0002", "1", 1));
		assertEquals(Arrays.asList("您当前最多支持1个点菜宝设备，如需升级请联系示例科技客服!", "您确认要删除所选记录吗?", "删除成功！", "名称不能为空",
				"出厂编号不能为空", "机号不能为空", "请选择关联的基站"), messages);
		check(table, "新机");
		click(button("点菜机设置", "修改"), s -> assertEquals("DCB0002", texts(s).get(1).getText()),
				machine("点菜宝1", "DCB0002", "1", 1));
		TableItem item = row(table, "点菜宝1");
		// Columns 3 to 5 hold the machine number, factory code and station name.
		assertEquals(Arrays.asList("1", "DCB0002", "一号基站"), Arrays.asList(item.getText(3), item.getText(4), item.getText(5)));
	}

	@Test
	void serviceButtons() throws Exception {
		send("KJ 001");
		// printed only searches output that comes after this mark.
		PluginFixture.mark();
		click(button("服务管理", "停服务"));
		assertTrue(printed("SendMessage：8194:16:0:0"));
		assertEquals(0, CftCard.WXHWnd);

		click(button("服务管理", "设备管理"), cancel());
		assertEquals("您尚未开启点菜宝服务，确认现在开启吗？", last());
		Files.deleteIfExists(txt("酒店名称.TXT"));
		click(button("服务管理", " 启动"));
		assertTrue(Files.exists(txt("酒店名称.TXT")));

		send("KJ 001");
		click(button("服务管理", " 启动"), ok());
		assertEquals("服务已启动", last());
		PluginFixture.mark();
		click(button("服务管理", "设备管理"));
		assertTrue(printed("SendMessage：8194:1280:0:12"));
	}

	/**
	 * Clicks a button; each modal dialog it opens, down to the last, is handled by the next answer.
	 */
	@SafeVarargs
	private void click(Button button, Consumer<Shell>... answers) {
		Deque<Consumer<Shell>> queue = new ArrayDeque<Consumer<Shell>>(Arrays.asList(answers));
		// Shells that were already open before the click are never answered.
		List<Shell> before = Arrays.asList(display.getShells());
		List<Shell> opened = new ArrayList<Shell>();
		Runnable poll = new Runnable() {
			@Override
			public void run() {
				// A dialog closed by an answer drops out, so the next answer goes back to the
				// dialog beneath it.
				opened.removeIf(Shell::isDisposed);
				for (Shell s : display.getShells()) {
					if (s.isVisible() && (s.getStyle() & SWT.APPLICATION_MODAL) != 0 && !before.contains(s)
							&& !opened.contains(s)) {
						opened.add(s);
					}
				}
				if (!queue.isEmpty()) {
					// Rescheduled before the answer runs, so the poll still fires inside any
					// nested modal loop that the answer starts.
					display.timerExec(50, this);
					// No answer is used up until a dialog has opened.
					if (!opened.isEmpty()) {
						queue.poll().accept(opened.get(opened.size() - 1));
					}
				}
			}
		};
		display.timerExec(50, poll);
		// The handler runs inside this call; any modal dialog it opens spins the event loop in
		// which the timer fires.
		button.notifyListeners(SWT.Selection, new Event());
		// Cancels the pending timer so the poll cannot fire during later tests.
		display.timerExec(-1, poll);
		assertTrue(queue.isEmpty(), queue.size() + " answers left");
	}

	/**
	 * Fills a dialog's text fields in order and presses 确认.
	 */
	private static Consumer<Shell> fill(String... values) {
		return s -> {
			List<Text> texts = texts(s);
			for (int i = 0; i < values.length; i++) {
				// Values go to the Text widgets in depth-first order; more values than fields
				// throws IndexOutOfBoundsException.
				texts.get(i).setText(values[i]);
			}
			press(s, "确认");
		};
	}

	private static Consumer<Shell> machine(String name, String code, String code1, int station) {
		return s -> {
			children(s, CMCombo.class).get(0).select(station);
			fill(name, code, code1).accept(s);
		};
	}

	/**
	 * Notes a message dialog's text and presses its default button.
	 */
	private Consumer<Shell> ok() {
		return s -> {
			note(s);
			s.getDefaultButton().notifyListeners(SWT.Selection, new Event());
		};
	}

	private Consumer<Shell> cancel() {
		return s -> {
			note(s);
			s.close();
		};
	}

	private void note(Shell s) {
		for (Label label : children(s, Label.class)) {
			// Empty labels are skipped; a dialog with several labelled lines adds each of them.
			if (label.getText().length() > 0) {
				messages.add(label.getText());
			}
		}
	}

	private String last() {
		return messages.get(messages.size() - 1);
	}

	private static void press(Shell s, String text) {
		for (Button b : children(s, Button.class)) {
			if (b.getText().equals(text)) {
				b.notifyListeners(SWT.Selection, new Event());
				// Presses only the first matching button; if none matches, nothing happens.
				return;
			}
		}
	}

	private static List<Text> texts(Shell s) {
		return children(s, Text.class);
	}

	/**
	 * Searches depth-first through nested composites; the parent itself is not included.
	 */
	private static <T> List<T> children(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Composite) {
				found.addAll(children((Composite) c, type));
			}
		}
		return found;
	}

	private static Group group(String text) {
		for (Group g : children(dialog.getShell(), Group.class)) {
			if (g.getText().equals(text)) {
				return g;
			}
		}
		throw new AssertionError(text);
	}

	/**
	 * The text must match exactly, including the leading space of " 启动".
	 */
	private static Button button(String group, String text) {
		for (Button b : children(group(group), Button.class)) {
			if (b.getText().equals(text)) {
				return b;
			}
		}
		throw new AssertionError(text);
	}

	private static Table table(String group) {
		return children(group(group), Table.class).get(0);
	}

	private static TableItem row(Table table, String name) {
		for (TableItem item : table.getItems()) {
			// Rows are matched on column 2, the name.
			if (item.getText(2).equals(name)) {
				return item;
			}
		}
		throw new AssertionError(name);
	}

	private static void check(Table table, String... names) {
		for (TableItem item : table.getItems()) {
			// Rows that are not named are unchecked, so each call replaces the whole selection.
			item.setChecked(Arrays.asList(names).contains(item.getText(2)));
		}
	}
}
