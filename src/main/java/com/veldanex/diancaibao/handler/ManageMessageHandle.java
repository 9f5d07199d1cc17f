/*
 * Builds the replies and files for the seven operator and external-window message types, which the
 * factory routes here. handleMessage dispatches each type to a private handler, and most handlers
 * return null. The base-file handler writes the hotel-name, station, machine, dish, category and
 * room TXT files under the base path from the inherited services. It then loads the return-reason
 * file into the shared static TCLY_DIC map. The window handlers post Win32 messages to the handle
 * held in CftCard.WXHWnd, and the login handler checks staff credentials.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.Activator;
import com.veldanex.diancaibao.common.CftCard;
import com.veldanex.diancaibao.common.FileUtil;
import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.server.po.BaseStation;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.CommondityUnit;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.ElecMachine;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.util.CftStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.internal.win32.OS;
import org.springframework.stereotype.Service;

/**
 * Handles the operator and WX.exe messages, and writes the fixed-width TXT files under the
 * base path. Only the seven types in handleMessage reach this class.
 */
@Service
public class ManageMessageHandle extends MessageHandle {


	private static final String JDMC_TXT = "TXT/酒店名称.TXT";
	private static final String JZ_TXT = "TXT/基站.TXT";
	private static final String DCJ_TXT = "TXT/点菜机.TXT";
	private static final String CP_TXT = "TXT/菜品表.TXT";
	private static final String CPLB_TXT = "TXT/菜品类别表.TXT";
	private static final String BFMC_TXT = "TXT/包房名称表.TXT";
	private static final String TCLYB_TXT = "TXT/退菜理由表.txt";
	
	/**
	 * Filled by cacheDicData, keyed by the reason code. It is static and public, so every reader
	 * sees the last load, and a repeated code keeps the later line's text.
	 */
	public static final Map<String,String> TCLY_DIC = new HashMap<>();


	@Override
	public String handleMessage(MessageType type, String request) {
		// Any type outside these seven throws a RuntimeException with no message.
		switch (type) {
			case OPERATOR_DL:
				return handleOPDLMessage(type, request);
			case OPERATOR_DX:
				return handleOPDXMessage(type,request);
			case WX_STARTUP:
				return handleWXSTMessage(type, request);
			case WX_WINDOW:
				return handleWXWMessage(type, request);
			case WX_DOWNLOAD:
				return handleWXDMessage(type, request);
			case WX_CLOSE:
				return handleWXCMessage(type, request);
			case WX_BASEFILE:
				return handleBFMessage(type, request);
			default:
				throw new RuntimeException();
		}

	}

	private String handleWXCMessage(MessageType type, String request) {

		//关闭WX.exe窗口
		if (CftCard.WXHWnd != 0) {
			OS.SendMessage(CftCard.WXHWnd, OS.WM_CLOSE, 0, 0);
			// Resetting the handle makes a second close request do nothing instead of posting to a
			// stale handle.
			CftCard.WXHWnd = 0;
		}

		return null;
	}

	private String handleWXDMessage(MessageType type, String request)
	{
		return null;
	}

	private String handleWXWMessage(MessageType type, String request)
	{
		// Posts custom message 1280 with lParam 12; the DX handler posts the same message with
		// lParam 0.
		OS.SendMessage(CftCard.WXHWnd, 1280, 0, 12);
		return null;
	}

	private String handleWXSTMessage(MessageType type, String request) {

		// The init runs on its own thread, so this call returns null at once without waiting for
		// it.
		new Thread() {
			@Override
			public void run() {
				CftCard.initMessageHandler(Activator.getBasePath());
			}
		}.start();

		return null;
	}

	private String handleBFMessage(MessageType type, String request) {

		//生成 酒店名称、基站配置、点菜机配置、业务数据文件，并缓存退菜理由
		jdmcBF();
		// The reason cache is loaded last, after all the TXT files for this request have been
		// written.
		jzBF();
		dcjBF();
		downBusinessData();
		cacheDicData();
		return null;
	}

	private void cacheDicData()
	{
		// This file is read but never written by this class, so it must already exist under the
		// base path.
		String data = FileUtil.readFile(Activator.getBasePath()+TCLYB_TXT,"GBK");
		for(String line : data.split("\n"))
		{
			// Each line is cut into a 2-wide code and a 20-wide text. The code becomes the key and
			// the trimmed text the value.
			List<String> infoList =  CftStringUtil.buildArrayByByteLengthParam(line,new int[]{2,20},false);
			TCLY_DIC.put(infoList.get(0),infoList.get(1).trim());
		}
	}
	/**
	 * 酒店名称
	 */
	private void jdmcBF() {
		//写入酒店名称  只有一个名称
		FileUtil.writeFile(Activator.getBasePath() + JDMC_TXT, "样板饭庄");
	}

	/**
	 * 基站
	 */
	private void jzBF() {
		//查询基站名称
		List<BaseStation> list = baseStationService.findAllNormalStation();
		StringBuffer info = new StringBuffer();
		for (BaseStation station : list) {
			// One line per normal station: sequence, a space, the COM code, then CRLF, for example
			// "1 COM3".
			info.append(station.getSeq()).append(" ").append(station.getComCode()).append("\r\n");
		}
		FileUtil.writeFile(Activator.getBasePath() + JZ_TXT, info.toString());
	}

	/**
	 * 点菜机
	 */
	private void dcjBF() {
		List<ElecMachine> list = elecMachineService.findAllDiancaibao();
		StringBuffer info = new StringBuffer();
		for (ElecMachine machine : list) {
			BaseStation station = machine.getStation();
			// Machines without a station are left out of the file.
			if (station != null) {
				// Code1 is zero-padded to 3 characters, so machine 7 on station 2 gives the line
				// "007 2".
				info.append(CftStringUtil.leftPad(machine.getCode1().toString(), 3, '0')).append(" ").append(station.getSeq()).append("\r\n");
			}
		}
		FileUtil.writeFile(Activator.getBasePath() + DCJ_TXT, info.toString());
	}

	//多业务部分
	private void downBusinessData() {

		//菜品数据下载
		cpDownload();

		//菜品类别下载
		cplbDownload();

		//包房名称下载
		bfmcDownload();

	}

	/**
	 * 商品
	 */
	private void cpDownload() {
		List<Commondity> list = commondityService.findAllCommodity();
		StringBuffer info = new StringBuffer();
		for (Commondity comm : list) {
			CommondityType type = comm.getCommondityType();
			CommondityUnit unit = comm.getCommondityUnit();
			// Dishes with no type are skipped, because the type sequence is part of each row.
			if (type != null) {
				// Fixed-width row: 5-wide sequence, 2-wide type sequence, 20-wide name, 9-wide
				// right-aligned price, two 4-wide unit fields, the flag "0", 45 blanks and a
				// 10-wide spelling field, ending in CRLF.
				info.append(CftStringUtil.leftPad(comm.getSeq().toString(), 5, '0'));
				info.append(CftStringUtil.leftPad(type.getSeq().toString(), 2, '0'));
				info.append(CftStringUtil.rightPad(comm.getName(), 20, ' '));
				// The price is given exactly two decimals before padding, so 12.5 becomes "
				// 12.50".
				info.append(CftStringUtil.leftPad(comm.getPrice().setScale(2).toString(), 9, ' '));
				// When the dish has no unit, both unit fields fall back to the same default
				// literal.
				info.append(CftStringUtil.rightPad(unit == null ? "个" : unit.getName(), 4, ' '));
				info.append(CftStringUtil.rightPad(unit == null ? "个" : unit.getName(), 4, ' '));
				info.append("0");
				info.append(CftStringUtil.leftPad("", 45, ' '));

				// 拼音首字母
				info.append(CftStringUtil.rightPad(comm.getFirstSpell(), 10, ' '));
				info.append("\r\n");
			}

		}
		FileUtil.writeFile(Activator.getBasePath() + CP_TXT, info.toString());
	}

	/**
	 * 菜品类别
	 */
	private void cplbDownload() {
		List<CommondityType> list = commTypeService.getAllCommondityTypes();
		StringBuffer info = new StringBuffer();
		for (CommondityType type : list) {
			info.append(CftStringUtil.leftPad(type.getSeq().toString(), 2, '0'));
			info.append(CftStringUtil.rightPad(type.getName(), 10, ' '));
			info.append("\r\n");
		}
		FileUtil.writeFile(Activator.getBasePath() + CPLB_TXT, info.toString());
	}

	/**
	 * 包房名称
	 */
	private void bfmcDownload() {
		List<DiningTable> list = diningTableService.findDiningTable(null);
		StringBuffer info = new StringBuffer();
		for (DiningTable table : list) {
			// The table sequence is zero-padded to 4 characters, for example 12 becomes "0012",
			// followed by a 10-wide name.
			info.append(CftStringUtil.leftPad(table.getSeq().toString(), 4, '0'));
			info.append(CftStringUtil.rightPad(table.getName(), 10, ' '));
			info.append("\r\n");
		}
		FileUtil.writeFile(Activator.getBasePath() + BFMC_TXT, info.toString());
	}

	/**
	 * 写入DX文件并通知窗口
	 *
	 * @param request
	 */
	private String handleOPDXMessage(MessageType type, String request) {

		//写数据到文件
		FileUtil.writeFile(Activator.getBasePath()+"/TXT/DX.txl",request);

		//通知客户端
		OS.SendMessage(CftCard.WXHWnd, 1280, 0, 0);
		return null;
	}
	/**
	 * 登陆
	 */
	private String handleOPDLMessage(MessageType type, String request) {
		// The trimmed request is split on runs of whitespace. "  007  abc " gives two tokens,
		// while "007" gives one and returns "0".
		String[] properties = request.trim().split("\\s+");
		String result = "0";
		if (properties.length != 2) return result;
		String name = properties[0];
		String pass = properties[1];
		//查询服务员数据
		StaffInfo staffInfo = staffInfoService.getByNoAndPwd(name, pass);
		if (staffInfo != null) {
			// The reply is "1" only when a staff record matches both the number and the password.
			result = "1";

		}
		return result;
	}
}
