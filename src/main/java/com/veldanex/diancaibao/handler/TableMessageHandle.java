/*
 * Handles text requests that open, move, merge, clear and re-head dining tables. handleMessage
 * routes each message type to one private handler. Each handler parses table numbers from the
 * request, looks tables up through diningTableService, checks their status strings, saves changes
 * through the table and sale services, and then pushes refreshes or text notices through
 * DiningViewNotifyHandler. Every handler answers with the request's first line, a newline and a
 * result tip. Failures inside its try block become that tip instead of being thrown.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.dining.handlers.DiningViewNotifyHandler;
import com.veldanex.dining.observable.DiningTableStatusObservable;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.util.CftStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class TableMessageHandle extends MessageHandle {

	@Override
	public String handleMessage(MessageType type, String request) {
		// Only KT, HT, BT, CT and XGTT are handled. Any other type throws a RuntimeException with
		// no message, which reaches the caller.
		switch (type) {
			case KT:
				return handleKTMessage(type, request);
			case HT:
				return handleHTMessage(type, request);
			case BT:
				return handleBTMessage(type, request);
			case CT:
				return handleCTMessage(type, request);
			case XGTT:
				return handleXGTTMessage(type, request);
			default:
				throw new RuntimeException();
		}

	}

	private String handleKTMessage(MessageType type, String request) {
		// The second request line is cut into fixed-width fields of 4, 2, 5, 10 and 8 characters.
		// Only the first three are used: table number, customer count and staff job number.
		List<String> strList = CftStringUtil .buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{ 4, 2, 5, 10, 8 }, true);
		String tableNo = strList.get(0);
		String customerNum =  strList.get(1);
		String staffId = strList.get(2);
		String tips = "开台失败";
		// The first request line is echoed back as the head of the reply.
		String response = CftStringUtil.getLineByNo(request, 0);
		try {
			// Parsing and re-stringifying drops leading zeros, so "0012" is looked up as "12". A
			// non-numeric number throws NumberFormatException, and its message becomes the tip.
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if (diningTable == null) {
				tips ="餐台"+tableNo+"不存在";
				throw new Exception(tips);
			}
			// Only a table whose status is "0" can be opened. The open-table comment elsewhere in
			// this file marks "0" as the unopened state.
			if (!"0".equals(diningTable.getStatus())) {
				tips ="餐台"+tableNo+"已开始消费，不能开台";
				throw new Exception(tips);
			}
			StaffInfo staffInfo = staffInfoService.getStaffInfoByJobNumber(staffId);
			if (staffInfo == null) {
				tips = "服务员不存在";
				throw new Exception(tips);
			}
			DiningSale diningSale = new DiningSale();
			// An empty customer count defaults to one guest.
			if(StringUtils.isEmpty(customerNum)){
				customerNum = "1";
			}
			diningSale.setCustomerNum(Integer.parseInt(customerNum));
			diningSale.setDiningTable(diningTable);
			diningSale.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			diningSale.setStaffInfo(staffInfo);
			diningSale.setStatus("2");
			diningSale.setSaleType(CftMessageType.CASHSALE.getTypeCode());
			diningSale.setTransAmt("0");
			diningSale.setOrgPrice("0");
			// The bill number is "CYZD" followed by the current time as 14 digits, yyyyMMddHHmmss.
			String billNo="CYZD"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			diningSale.setBillNo(billNo);
			// The sale is saved before the table, so the table points at a sale that is already
			// persisted when it is saved.
			diningSaleService.saveDiningSale(diningSale);

			// Marking the table "2" makes later open requests for it fail the status check above.
			diningTable.setStatus("2");
			diningTable.setDiningSale(diningSale);
			diningTableService.saveDiningTable(diningTable);

			// 开台通知收银端
			DiningViewNotifyHandler.notity4OpenSale(diningTable);
			// 类似与业务总线，通知所有可能关注餐台状态变化的模块进行后续业务操作
			DiningTableStatusObservable.getInstance().doBusiness("01", diningTable);
			tips = "开台成功";
		} catch (Exception e) {
			e.printStackTrace();
			// The checks throw their tip as the exception message, so this restores it. An
			// exception with an empty message keeps whatever tip was set last.
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}

		}
		return response + "\n" + tips;

	}

	private String handleHTMessage(MessageType type, String request) {
		// Tokens are taken from the whole request split on whitespace: the third token is the old
		// table and the fourth is the new one. With fewer than four tokens, an
		// ArrayIndexOutOfBoundsException is thrown before the try and reaches the caller.
		String[] props = request.split("\\s+");
		String oldTableNo = props[2];
		String newTableNo= props[3];
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "换台失败";
		try {
			// 原餐台校验合法性
			DiningTable oldTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(oldTableNo) + "");
			if (oldTable == null) {
				tips = "原台号"+oldTableNo+"不存在";
				throw new Exception(tips);
			}
			// A table can be moved only while it is in use, that is, its status is not "0".
			if("0".equals(oldTable.getStatus())){
				tips = "原台"+oldTableNo+"处于未开台状态，不能更换餐台";
				throw new Exception(tips);
			}
			// 新台
			DiningTable newTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(newTableNo) + "");
			if (newTable == null) {
				tips ="新台号"+newTableNo+"不存在";
				throw new Exception(tips);
			}
			// The destination of a move must be unopened, status "0".
			if (!"0".equals(newTable.getStatus())) {
				tips ="新台"+newTableNo+"已开始消费，不能开台";
				throw new Exception(tips);
			}

			// Both tables are refreshed only after the service call returns. A failure there skips
			// the refresh and the notice and yields the failure tip.
			diningTableService.changeTable(oldTable, newTable);
			// 通知前端更换餐台后，两个餐台的情况
			DiningViewNotifyHandler.refreshChange(oldTable);
			DiningViewNotifyHandler.refreshChange(newTable);

			tips="      换台成功";
			// 通知收银端换台
			String msg = "客人换台:\r\n"+
					"   原餐台:"+oldTable.getName()+"；"+
					"   新餐台:"+newTable.getName()+"；";
			DiningViewNotifyHandler.notifyByMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}

		}
		return response + "\n" + tips;

	}

	private String handleBTMessage(MessageType type, String request) {
		String[] props = request.split("\\s+");
		String oldTableNo = props[2];
		String newTableNo= props[3];
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "并台失败";
		try {
			// 原餐台校验合法性
			DiningTable oldTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(oldTableNo) + "");
			if (oldTable == null) {
				tips = "原台号"+oldTableNo+"不存在";
				throw new Exception(tips);
			}
			if("0".equals(oldTable.getStatus())){
				tips = "原台"+oldTableNo+"处于未开台状态，不能并台";
				throw new Exception(tips);
			}
			// 并到餐台
			DiningTable newTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(newTableNo) + "");
			if (newTable == null) {
				tips ="并到台号"+newTableNo+"不存在";
				throw new Exception(tips);
			}
			// Unlike a move, a merge requires the target table to be already in use.
			if ("0".equals(newTable.getStatus())) {
				tips ="并到台"+newTableNo+"处于未开台状态，不能并台";
				throw new Exception(tips);
			}
			diningSaleService.mergerTableByDiningTable(oldTable, newTable);
			// 通知前端并台后，两个餐台的情况
			DiningViewNotifyHandler.refreshChange(oldTable);
			DiningViewNotifyHandler.refreshChange(newTable);
			tips="      并台成功";
			// 通知收银端并台
			String msg = "客人并台:\r\n"+
					"   原餐台:"+oldTable.getName()+"；"+
					"   并到餐台:"+newTable.getName()+"；";
			DiningViewNotifyHandler.notifyByMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}

		}
		return response + "\n" + tips;

	}

	private String handleCTMessage(MessageType type, String request) {
		String[] props = request.split("\\s+");
		String cancelTableNo = props[2];
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "      撤台失败";
		try {
			// 被撤餐台校验合法性
			DiningTable cancelTable = diningTableService
					.getDiningTableBySeqNo(Integer.parseInt(cancelTableNo) + "");
			if (cancelTable == null) {
				tips ="餐台"+cancelTableNo+"不存在";
				throw new Exception(tips);
			}
			// The sale is read before the link is cleared, so it can still be marked afterwards.
			DiningSale diningSale = cancelTable.getDiningSale();
			// Clearing has no status check. An unopened table is reset and refreshed too, and then
			// its missing sale is skipped.
			cancelTable.setStatus("0"); // 设置未开台状态
			cancelTable.setDiningSale(null);
			diningTableService.saveDiningTable(cancelTable);
			if (diningSale != null) {
				// The detached sale is stored with status "4". This happens only when the table
				// had one.
				diningSale.setStatus("4");
				diningSaleService.saveDiningSale(diningSale);
			}
			DiningViewNotifyHandler.refreshChange(cancelTable);
			tips = "      撤台成功";
			// 通知收银端撤台
			String msg = "客人撤台:\r\n"+
					"   餐台:"+cancelTable.getName()+"；";
			DiningViewNotifyHandler.notifyByMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		return response + "\n" + tips;

	}


	// 修改台头
	private String handleXGTTMessage(MessageType type, String request) {
		// The first field is 7 characters wide here, not 4 as in opening. Only the table number
		// and customer count are used.
		List<String> strList = CftStringUtil .buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{ 7, 2, 5, 10, 8 }, true);
		String tableNo = strList.get(0);
		String customerNum =  strList.get(1);
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "      修改台头失败";
		try {

			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if (diningTable == null) {
				tips ="餐台"+tableNo+"不存在";
				throw new Exception(tips);
			}
			DiningSale diningSale=diningTable.getDiningSale();
			// The count is updated only when the table has a sale and a count was sent. Otherwise
			// nothing is saved, but the refresh and the success tip still follow.
			if(diningSale!=null&&StringUtils.isNotEmpty(customerNum)){
				diningSale.setCustomerNum(Integer.parseInt(customerNum));
				diningSaleService.saveDiningSale(diningSale);
			}
			DiningViewNotifyHandler.refreshChange(diningTable);
			// The tip shows the table number as sent, with the leading zeros it had before
			// parsing.
			tips = "  "+tableNo+"台修改台头成功";
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		return response + "\n" + tips;
	}
}
