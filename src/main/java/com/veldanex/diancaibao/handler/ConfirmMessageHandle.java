/*
 * Answers three kinds of confirmation message: marking an ordered dish as served on an open table,
 * reporting the recorded weight of an ordered dish, and opening a sale when a reserved guest
 * arrives. Each handler looks up the table, dish, sale line and reservation through service fields
 * inherited from MessageHandle. The reply is always the request's first line, a newline, then a
 * result text. Inside each try block a failure is raised as an Exception whose message becomes
 * that result text.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.dining.handlers.DiningViewNotifyHandler;
import com.veldanex.dining.observable.DiningTableStatusObservable;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.ReservationInfo;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.CftStringUtil;
import com.veldanex.server.util.UIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConfirmMessageHandle extends MessageHandle {

	@Override
	public String handleMessage(MessageType type, String request) {
		String response;
		// Any type other than these three throws an unchecked exception with no message.
		switch (type) {
		case GT:
			response = handleGTMessage(type, request);
			break;
		case ZLQR:
			response = handleZLQRMessage(type, request);
			break;
		case YDDD:
			response = handleYDDDMessage(type, request);
			break;
		default:
			throw new RuntimeException();
		}

		return response;
	}

	/**
	 * 请求按空白分隔，第3段为台号，第4段为菜品编号
	 */
	private String handleGTMessage(MessageType type, String request) {
		// Tokens are split on whitespace runs across all lines. The indexing sits outside the try
		// block, so a request with fewer than four tokens throws out of this method.
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String commNo = props[3];
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "划菜失败";

		try {

			// Parsing and re-stringifying drops leading zeros, so "007" is looked up as "7".
			// Non-numeric text throws NumberFormatException, which the catch below turns into the
			// reply.
			DiningTable table = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if (table == null) {
				tips = "台号" + tableNo + "不存在";
				throw new Exception(tips);
			} else if ("0".equals(table.getStatus()) || table.getDiningSale() == null) {
				tips = "台号" + tableNo + "处于未开台状态，不能划菜";
				throw new Exception(tips);
			} else {
				Commondity comm = commondityService.getCommBySeqNo(Integer.parseInt(commNo) + "");
				DiningSaleDetail detail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(table.getDiningSale().getId(), comm.getId());
				if (detail == null) {
					tips = "台号" + tableNo + "没有点菜" + comm.getName() + "，不能划菜";
					throw new Exception(tips);
				} else {
					// A status of "1" means the dish is already served, so a repeat request is
					// rejected without saving.
					if ("1".equals(detail.getStatus())) {
						tips = "菜品" + comm.getName() + "已划菜，无需重复操作";
						throw new Exception(tips);
					} else {
						// The line is marked served and persisted before the dining views are
						// notified.
						detail.setStatus("1");
						diningSaleDetailService.saveDiningSaleDetail(detail);

						String msg = "餐台 " + table.getName() + " 划菜。菜品名称：" + comm.getName() + "。";
						DiningViewNotifyHandler.notifyByMsg(msg);
						tips = "划菜成功";
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception without a message leaves the last tips value in place.
			if (StringUtils.isNotEmpty(e.getMessage()))
				tips = e.getMessage();
		}

		return response + "\n" + tips;
	}

	/**
	 * 第二行按定长字段解析：台号、菜品编号等
	 */
	private String handleZLQRMessage(MessageType type, String request) {
		// These are the field widths of the fixed-length second line, and only the first two
		// fields are read. For example, "0000012" and "00034" become table 12 and dish 34 after
		// Integer.parseInt.
		int [] len = {7,5,10,8,10,8};
		String line = CftStringUtil.getLineByNo(request, 1);
		List<String> strList = CftStringUtil.buildArrayByLengthParam(line, len, true);

		String tableNo = strList.get(0);  //餐台号
		String commNo = strList.get(1);    //菜品编号


		// Failure details are appended after this header with CRLF separators, so the thrown
		// message carries both the header and the details.
		StringBuffer tips = new StringBuffer("重量确认失败");
		String response = CftStringUtil.getLineByNo(request, 0);

		try {
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if (diningTable == null) {
				tips.append("\r\n餐台").append(tableNo).append("不存在.不能重量确认");
				throw new Exception(tips.toString());

			} else if ("0".equals(diningTable.getStatus()) || diningTable.getDiningSale() == null) {
				tips.append("\r\n餐台").append(tableNo).append("未开始消费.不能冲凉确认");
				throw new Exception(tips.toString());
			}
			Commondity comm = commondityService.getCommBySeqNo(Integer.parseInt(commNo)+"");
			DiningSaleDetail saleDetail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(diningTable.getDiningSale().getId(), comm.getId());
			if (saleDetail == null) {
				tips.append("\r\n客人未点过该菜,菜品号:").append(commNo);
				tips.append("\r\n菜品名称:").append(comm.getName());
				throw new Exception(tips.toString());
			}
			// On success the buffer is replaced. It reports the line's num as the weight, with the
			// unit name, or "个" when the dish has no unit.
			tips = new StringBuffer("重量确认成功");
			tips.append("\r\n菜品:").append(comm.getName());
			tips.append("\r\n重量:").append(saleDetail.getNum()).append(comm.getCommondityUnit() == null ? "个" : comm.getCommondityUnit().getName());

		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage()))
				tips = new StringBuffer(e.getMessage());
		}

		return response + "\n" + tips;
	}



	/**
	 * 第二行按定长字段解析：抵达类型、台号等
	 */
	private String handleYDDDMessage(MessageType type, String request) {
		// The second line holds a 1-character arrival type, a 7-character table number and two
		// fields that are not read.
		int [] len = {1,7,10,8};
		String line = CftStringUtil.getLineByNo(request, 1);
		List<String> strList = CftStringUtil.buildArrayByLengthParam(line, len, true);

		String arriveType = strList.get(0); //抵达类型，仅支持1
		String tableNo = strList.get(1);    //房间号


		String tips = "预订抵达失败";
		String response = CftStringUtil.getLineByNo(request, 0);

		try {
			if(!"1".equals(arriveType)){
				tips += "\r\n预计抵达仅支持单台抵达";
				throw new Exception(tips);
			}
			if(StringUtils.isEmpty(tableNo)){
				tips += "\r\n请输入餐台号";
				throw new Exception(tips);
			}
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if (diningTable == null) {
				tips += "\r\n餐台"+tableNo+"不存在";
				throw new Exception(tips);
			}
			// Only an idle table with status "0" can receive the arriving guests.
			if(!"0".equals(diningTable.getStatus())){
				tips += "\r\n餐台"+tableNo+"已开始消费";
				throw new Exception(tips);
			}
			List<ReservationInfo> list = reservationService.findByTableId(diningTable.getId());
			if(list==null || list.size()==0){
				tips += "\r\n餐台"+tableNo+"没有预订记录";
				throw new Exception(tips);
			}
			// Only the first reservation found is used.
			ReservationInfo reservationInfo = list.get(0);

			//修改餐桌
			//补充开台
			final DiningSale diningSale = new DiningSale();
			// The guest count comes from the reservation and defaults to 1 when it is empty.
			// Non-numeric text throws and is caught below.
			diningSale.setCustomerNum(StringUtils.isEmpty(reservationInfo.getPeopleNum())?1:Integer.valueOf(reservationInfo.getPeopleNum()));
			diningSale.setDiningTable(diningTable);
			diningSale.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			diningSale.setStatus("2");
			diningSale.setSaleType(CftMessageType.CASHSALE.getTypeCode());
			diningSale.setTransAmt("0");
			diningSale.setOrgPrice("0");
			// The bill number is a fixed prefix plus a timestamp to the second.
			diningSale.setBillNo("CYZD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			// The sale is persisted before any detail row references it.
			diningSaleService.saveDiningSale(diningSale);
			if(reservationInfo!=null){ //有订单的话则解析订单中的菜品。
				diningSale.setReservationId(reservationInfo.getId());
				TransLine transLine = transLineService.getById(reservationInfo.getTransLineId());
				// Ids and counts are parallel semicolon-separated lists. For example, "5;9" with
				// "2;1" creates dish 5 with count 2 and dish 9 with count 1. If the lists differ
				// in length, no details are created.
				String[] buyCommIds = StringUtils.isNotEmpty(transLine.getBuyCommId())?transLine.getBuyCommId().split(";"):null;
				String[] buyCommCounts = StringUtils.isNotEmpty(transLine.getBuyCommCount())?transLine.getBuyCommCount().split(";"):null;
				if(buyCommIds!=null && buyCommIds.length>0 && buyCommCounts!=null && buyCommIds.length==buyCommCounts.length){
					for(int i=0; i<buyCommIds.length; i++){
						String commId = buyCommIds[i];
						Commondity comm = commondityService.getCommById(commId);
						DiningSaleDetail saleDetail = new DiningSaleDetail();
						saleDetail.setCommondity(comm);
						saleDetail.setDindingSale(diningSale);
						saleDetail.setNum(buyCommCounts[i]);
						saleDetail.setStaffInfo(diningSale.getStaffInfo());
						saleDetail.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						saleDetail.setStatus("0"); //未划菜
						diningSaleDetailService.saveDiningSaleDetail(saleDetail);
					}
				}
				// The reservation's transaction amount replaces the initial "0".
				diningSale.setTransAmt(transLine.getTransAmt().toString());
			}
			// This second save persists the reservation id and the amount set above.
			diningSaleService.saveDiningSale(diningSale); //保存点菜信息

			// The table moves to status "2" and is linked to the new sale. The reservation also
			// moves to "2" below.
			diningTable.setStatus("2");
			diningTable.setDiningSale(diningSale);
			diningTableService.saveDiningTable(diningTable); //保存餐台
			reservationInfo.setStatus("2");
			reservationService.save(reservationInfo); //保存预订信息
			// The details are re-read by sale id into a final list so the printing thread can use
			// them.
			final List<DiningSaleDetail> details = diningSaleDetailService.getSaleDetailListBySaleId(diningSale.getId());
			//下单开台业务处理
			new Thread(new Runnable() {
				@Override
				public void run() {
					diningSaleService.printKitchenBill(details, diningSale, "点菜宝");
				}
			}).start();
			DiningViewNotifyHandler.notity4OpenSale(diningTable);
			DiningTableStatusObservable.getInstance().doBusiness("01", diningTable);
			// Success replaces the whole failure text with an arrival message naming the
			// reservation's guest.
			tips = tableNo + "台预订客人" + reservationInfo.getPeopleName() + "已抵达";

			UIUtil.refreshView("com.veldanex.dining.view.DiningView",1);//保存后通知界面刷新
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage()))
				tips = e.getMessage();
		}

		return response + "\n" + tips;
	}


}
