/*
 * Keeps every record in static lists held in memory, which the static initializer fills with a
 * sample restaurant when the class is first used. save numbers a record that has no id yet from
 * one shared counter and adds it. find, first and byId filter a list while holding the class lock.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.BasePo;
import com.veldanex.server.po.BaseStation;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.CommondityUnit;
import com.veldanex.server.po.DiningPlace;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.ElecMachine;
import com.veldanex.server.po.ReservationInfo;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.SysParam;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.PinYinUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the POS host's database: the records in memory, and the sample restaurant they start
 * with.
 */
class PosStore {

	static final List<SysParam> SYS_PARAMS = new ArrayList<SysParam>();
	static final List<BaseStation> STATIONS = new ArrayList<BaseStation>();
	static final List<ElecMachine> MACHINES = new ArrayList<ElecMachine>();
	static final List<StaffInfo> STAFF = new ArrayList<StaffInfo>();
	static final List<CommondityType> TYPES = new ArrayList<CommondityType>();
	static final List<CommondityUnit> UNITS = new ArrayList<CommondityUnit>();
	static final List<Commondity> DISHES = new ArrayList<Commondity>();
	static final List<DiningPlace> PLACES = new ArrayList<DiningPlace>();
	static final List<DiningTable> TABLES = new ArrayList<DiningTable>();
	static final List<DiningSale> SALES = new ArrayList<DiningSale>();
	static final List<DiningSaleDetail> DETAILS = new ArrayList<DiningSaleDetail>();
	static final List<ReservationInfo> RESERVATIONS = new ArrayList<ReservationInfo>();
	static final List<TransLine> TRANS_LINES = new ArrayList<TransLine>();

	private static int nextId = 1;

	static {
		loadSample();
	}

	/**
	 * Gives a new record its id and adds it; a record that has an id is already held.
	 */
	static synchronized <T extends BasePo> T save(List<T> list, T po) {
		if (po.getId() == null) {
			po.setId(String.valueOf(nextId++));
			list.add(po);
		}
		return po;
	}

	static synchronized <T> void remove(List<T> list, T po) {
		list.remove(po);
	}

	static synchronized <T> List<T> find(List<T> list, Predicate<T> filter) {
		return list.stream().filter(filter).collect(Collectors.toList());
	}

	static <T> T first(List<T> list, Predicate<T> filter) {
		List<T> found = find(list, filter);
		return found.isEmpty() ? null : found.get(0);
	}

	static <T extends BasePo> T byId(List<T> list, String id) {
		return first(list, po -> po.getId().equals(id));
	}

	private static void loadSample() {
		DiningPlace hall = save(PLACES, new DiningPlace("大厅", "01"));
		DiningPlace rooms = save(PLACES, new DiningPlace("包房", "02"));
		for (int i = 1; i <= 4; i++) {
			save(TABLES, new DiningTable(i, "大厅" + i + "号", hall));
		}
		save(TABLES, new DiningTable(5, "牡丹厅", rooms));
		DiningTable meihua = save(TABLES, new DiningTable(6, "梅花厅", rooms));

		CommondityType hot = save(TYPES, new CommondityType(1, "热菜"));
		CommondityType cold = save(TYPES, new CommondityType(2, "凉菜"));
		CommondityType staple = save(TYPES, new CommondityType(3, "主食"));
		save(TYPES, new CommondityType(9, "临时菜"));
		CommondityUnit fen = unit("份");
		CommondityUnit pan = unit("盘");
		CommondityUnit wan = unit("碗");
		CommondityUnit jin = unit("斤");
		Commondity gongbao = dish(1, "宫保鸡丁", "38.00", hot, fen);
		dish(2, "鱼香肉丝", "32.00", hot, fen);
		dish(3, "清蒸鲈鱼", "68.00", hot, jin);
		Commondity huanggua = dish(4, "拍黄瓜", "12.00", cold, pan);
		dish(5, "凉拌木耳", "16.00", cold, pan).setStatus("0");
		dish(6, "米饭", "2.00", staple, wan);

		save(STAFF, new StaffInfo("001", "张三", "1234"));
		save(STAFF, new StaffInfo("002", "李四", "5678"));

		BaseStation station = new BaseStation();
		station.setName("一号基站");
		station.setComCode("COM1");
		station.setSeq(1);
		station.setStatus("1");
		save(STATIONS, station);
		ElecMachine machine = new ElecMachine();
		machine.setName("点菜宝1");
		machine.setCode("DCB0001");
		machine.setCode1("1");
		machine.setType("1");
		machine.setStatus("1");
		machine.setStation(station);
		save(MACHINES, machine);

		TransLine transLine = save(TRANS_LINES, new TransLine(gongbao.getId() + ";" + huanggua.getId(), "1;2",
				new BigDecimal("62.00")));
		save(RESERVATIONS, new ReservationInfo("王先生", "4", meihua.getId(),
				new Date(System.currentTimeMillis() + 3600000), transLine.getId()));
	}

	private static CommondityUnit unit(String name) {
		CommondityUnit unit = new CommondityUnit();
		unit.setName(name);
		unit.setIsDel("0");
		return save(UNITS, unit);
	}

	private static Commondity dish(int seq, String name, String price, CommondityType type, CommondityUnit unit) {
		Commondity comm = new Commondity();
		comm.setSeq(seq);
		comm.setName(name);
		comm.setFirstSpell(PinYinUtil.cn2FirstSpell(name));
		comm.setPrice(new BigDecimal(price));
		comm.setCommondityType(type);
		comm.setCommondityUnit(unit);
		comm.setStatus("1");
		return save(DISHES, comm);
	}
}
