/*
 * Enumerates the operations exchanged with WX.exe. MessageDispatcher resolves a constant from the
 * first token of a request file by name, so constant names must match those tokens exactly.
 */
package com.veldanex.diancaibao.common;

public enum MessageType {

	KJ(0, 1, "开机"), DL(0, 2, "登录"), XGMM(0, 3, "修改密码"), KT(0, 4, "开台"), HT(0, 5, "换台"), BT(
			0, 6, "并台"), CT(0, 7, "撤台"), XGTT(0, 8, "修改台头"), DC(0, 9, "点菜"), DJZD(0, 10,
			"打印结帐单"), LSC(0, 11, "加临时菜"), GT(0, 12, "勾挑"), TC(0, 13, "退菜"), ZZCC(
			0, 14, "整桌催菜"), CPCC(0, 15, "按菜品催菜"), CLCC(0, 16, "按菜类催菜"), ZDCX(0,
			17, "账单查询"), KXHZ(0, 18, "空闲餐台汇总"), LBKX(0, 19, "按类别查空闲餐台"), THKX(
			0, 20, "按台号查空闲"), YDHZ(0, 21, "预订信息汇总"), THYD(0, 22, "按台号查预订"), DXFD(
			0, 23, "打印消费单"), GQLB(0, 24, "沽清列表"), ZLQR(0, 25, "重量确认"), YDDD(0, 26,
			"预订抵达"), ZC(0, 27, "赠菜"), DX(0, 28, "短信"),
	OPERATOR_DL(0, 29, "操作员登录"), OPERATOR_DX(0, 30, "操作员短信"),
	WX_STARTUP(0, 81, "启动WX.exe"), WX_WINDOW(0, 82, "开启WX.exe窗口"), WX_DOWNLOAD(0,
			83, "WX.exe数据下载"),WX_CLOSE(0, 82, "关闭WX.exe"),WX_BASEFILE(0,84,"初始基础数据");

	/**
	 * Every constant passes 0 as length. Index and desc are set in the constructor, but only
	 * length has a getter.
	 */
	int length = 0;
	int index = 0;
	String desc = "";

	private MessageType(int length, int index, String desc) {
		this.length = length;
		this.index = index;
		this.desc = desc;
	}

	public int getLength() {
		return length;
	}

}
