/*
 * Handles the order-related requests that arrive as text from the handheld ordering device,
 * choosing a handler by message type and returning a reply made of the request's first line, a
 * newline, and a result tip. Most handlers cut the second line into fixed-width fields; others
 * split the whole request on whitespace. Each looks up the table by its sequence number and
 * requires the table to have a current sale before changing sale detail rows through the inherited
 * services. After rows change, the sale total is recomputed, and the printing, view refresh and
 * popups then run on their own threads. Failures are caught inside each handler and their message
 * becomes the reply tip.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.dining.handlers.DiningViewNotifyHandler;
import com.veldanex.dining.observable.DiningTableStatusObservable;
import com.veldanex.dining.print.SaleBillPrinter;
import com.veldanex.server.common.RightCornerPopup;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.CommondityUnit;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.service.CftDicDataService;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.util.CftStringUtil;
import com.veldanex.server.util.PinYinUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.widgets.Display;
import org.springframework.stereotype.Service;

/**
 * 点菜宝类型为order的数据解析并执行相应指令
 * @see MessageType
 */
@Service
public class OrderMessageHandle extends MessageHandle{
	
	

	/**
	 * 操作点菜的消息处理
	 * @param type
	 * @param request
	 * @return
	 */
	@Override
	public String handleMessage(MessageType type, String request) {
		switch (type) {
		case DC:
			return handleDCMessage(type, request);
		case DJZD:
			//打印结账单
			return handleDJZDMessage(type,request);
		case LSC:
			//点菜宝添加临时菜
			return handleLSCMessage(type,request);
		case TC:
			//退菜
			return handleTCMessage(type,request);
		case ZZCC:
			//整桌催菜
			return handleZZCCMessage(type,request);
		case CPCC:
			//单个菜品催菜
			return handleCPCCMessage(type,request);
		case CLCC:
			//分类催菜
			return handleCLCCMessage(type,request);
		case DXFD:
			//打印消费单
			return handleDXFDMessage(type,request);
		case ZC:
			//赠菜
			return handleZCMessage(type,request);
		default:
			// Any type not listed above ends here and propagates out of the handler, unlike
			// failures inside the handlers, which are turned into a reply tip.
			throw new RuntimeException(); 
		}
	}
	
	/**
	 * 赠菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleZCMessage(MessageType type, String request) {
		// Of the six fixed-width fields on the request's second line, only the first three are
		// read: table number, dish number and count.
		List<String> giftList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1),
				new int[]{7,10,8,4,10,8}, true);
		// The first request line is echoed back ahead of the tip so the device can match the reply
		// to its request.
		String response = CftStringUtil.getLineByNo(request, 0);
		// This default tip is returned when a caught exception's message is null or empty.
		String tips = "赠菜失败";
		try {
			String tableNo = giftList.get(0);
			if (StringUtils.isEmpty(tableNo)) {
				tips = "台号不能为空";
				throw new Exception(tips);
			}
			// Parsing and re-stringing drops leading zeros, so a field of 0012 looks up table 12.
			// Non-numeric text throws NumberFormatException, and its message becomes the reply
			// tip.
			DiningTable table = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo)+"");
			if (table == null) {
				tips = "原台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			// A table with no current sale counts as not opened, and nothing may be added to it.
			if ("0".equals(table) || table.getDiningSale() == null) {
				tips = "原台"+tableNo+"处于未开台状态，不能点菜";
				throw new Exception(tips);
			}
			final DiningSale diningSale = table.getDiningSale();
			diningSaleService.saveDiningSale(diningSale);
			
			String commNo = giftList.get(1);
			String commCount = giftList.get(2);
			
			if (StringUtils.isEmpty(commCount)) {
				tips = "请填写菜品数量";
				throw new Exception(tips);
			}
			// isNegative treats blank or non-numeric text as not negative, so only a value that
			// parses below zero is refused here.
			if (isNegative(commCount)) {
				tips = "菜品数量不能为负数";
				throw new Exception(tips);
			}
			
			// The dish is looked up by sequence number with the same zero-stripping as the table
			// number. An empty dish field fails here with a NumberFormatException.
			Commondity comm = commondityService.getCommBySeqNo(Integer.parseInt(commNo)+"");
			if (comm == null) {
				tips = "菜品"+commNo+"不存在";
				throw new Exception(tips);
			}
			
			DiningSaleDetail saleDetail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(diningSale.getId(), comm.getId());
			
			// Lookup is by sale and dish. A paid line blocks the gift, and an order after a gift
			// takes a line of its own, so paid and gifted quantities never share a row.
			if (saleDetail != null) {
				if (!"1".equals(saleDetail.getIsGift())) {
					tips = "菜品"+comm.getName()+"已点菜，不能赠菜";
					throw new Exception(tips);
				}
				// The count is added to the existing gift row, so a gift of 2 followed by a gift
				// of 1 leaves the row at 3. BigDecimal keeps the larger scale, so 2.0 plus 1 gives
				// 3.0.
				saleDetail.setNum(new BigDecimal(saleDetail.getNum()).add(new BigDecimal(commCount)).toString());
				saleDetail.setIsGift("1");
			}else {
				saleDetail = new DiningSaleDetail();
				saleDetail.setCommondity(comm);
				saleDetail.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				saleDetail.setDindingSale(diningSale);
				saleDetail.setNum(commCount);
				saleDetail.setStaffInfo(diningSale.getStaffInfo());
				// New rows start at status 0, and the gift flag 1 is what later order requests
				// check before merging into a row.
				saleDetail.setStatus("0");
				saleDetail.setIsGift("1");
			}
			//详单表中进行关联
			diningSaleDetailService.saveDiningSaleDetail(saleDetail);
			
			//重新计算订单的整体金额
			diningSaleService.updateDiningSaleTransAmt(diningSale);
			// The full detail list of the sale is read on this thread before printing starts. The
			// kitchen bill therefore gets every row of the sale, not only this gift, and the reply
			// does not wait for the print or report whether it worked.
			List<DiningSaleDetail> details = diningSaleDetailService.getSaleDetailListBySaleId(diningSale.getId());
			new Thread(new Runnable() {
				@Override
				public void run() {
					diningSaleService.printKitchenBill(details, diningSale,"点菜宝");
				}
			}).start();
			//点菜结束之后刷新台状态
			DiningViewNotifyHandler.refreshChange(table);
			//更改台状态为占用
			DiningTableStatusObservable.getInstance().doBusiness("01", table);
			
			// The count shown is the row's total after merging, so gifting 1 onto a gift row of 2
			// reports 3.
			String msg = "餐台 "+table.getName()+" 赠菜。"+"菜品名称："+comm.getName()+",数量："+saleDetail.getNum()+"。";
			DiningViewNotifyHandler.notifyByMsg(msg);
			
			tips = "赠菜成功";
			
		} catch (Exception e) {
			// Validation failures throw with their tip as the message, so the tip set just before
			// the throw is the one returned. Other exceptions replace it with their own message.
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		return response+"\n"+tips;
	}

	/**
	 * 点菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleDCMessage(MessageType type, String request) {
		// The second line holds seven fixed-width fields. Field 0 is the table number and field 2
		// is a whole-order remark code.
		List<String> totalInfoList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{7,10,12,4,8,4,2},true);
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "点菜失败";
		String remark = "";
		CftDicDataService dicDataService = ServiceFactory.getInstance().getDicDataService();
		try {
			if (StringUtils.isNotEmpty(totalInfoList.get(2).trim())) {
				// The remark code is turned into remark text by the dictionary service. When the
				// field is blank, remark stays empty and is still written to the sale below, so
				// the sale's remark becomes empty.
				remark = dicDataService.buildDiningRemarkByDiancaibaoTxnInfo(totalInfoList.get(2).trim());
				System.out.println("整单备注信息为："+remark);
			}
			String tableNo = totalInfoList.get(0);
			if (StringUtils.isEmpty(tableNo)) {
				tips = "台号不能为空";
				throw new Exception(tips);
			}
			DiningTable table = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo)+"");
			if (table == null) {
				tips = "原台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			if ("0".equals(table) || table.getDiningSale() == null) {
				tips = "原台"+tableNo+"处于未开台状态，不能点菜";
				throw new Exception(tips);
			}
			final DiningSale diningSale = table.getDiningSale();
			//整单备注信息的添加
			diningSale.setRemark(remark);
			diningSaleService.saveDiningSale(diningSale);
			//循环处理表身信息
			String[] lines = request.split("\n");
			if (lines.length != 2) {
				for (int i = 2; i < lines.length; i++) {
					// Each dish line has nine fixed-width fields. Field 1 is the dish number,
					// field 2 the count, and field 3 a remark code.
					List<String> commInfo = CftStringUtil.buildArrayByLengthParam(lines[i], new int[]{7,5,4,12,2,1,8,4,2}, true);
					String commNo = commInfo.get(1);
					String commCount = commInfo.get(2);
					String commRemark = commInfo.get(3);
					// Lines are saved one at a time. If a later line is refused, the recompute,
					// print, refresh and status change below are skipped for the whole request.
					if (isNegative(commCount)) {
						tips = "菜品数量不能为负数";
						throw new Exception(tips);
					}
					// A blank remark code leaves commRemark empty, and the check below then keeps
					// whatever remark an existing row already has.
					commRemark = dicDataService.buildDiningRemarkByDiancaibaoTxnInfo(commRemark.trim());
					Commondity comm = commondityService.getCommBySeqNo(Integer.parseInt(commNo)+"");
					// A dish number that matches no dish is skipped silently, and the request can
					// still end with the success tip.
					if (comm != null) {
						DiningSaleDetail saleDetail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(diningSale.getId(), comm.getId());
						
						// An existing paid row grows by the new count, so 2 plus 3 gives 5. When
						// no row is found, or the row found is a gift, a new paid row is created.
						if (saleDetail != null && !"1".equals(saleDetail.getIsGift())) {
							saleDetail.setNum(new BigDecimal(saleDetail.getNum()).add(new BigDecimal(commCount)).toString());
						}else {
							saleDetail = new DiningSaleDetail();
							saleDetail.setCommondity(comm);
							saleDetail.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							saleDetail.setDindingSale(diningSale);
							saleDetail.setNum(commCount);
							saleDetail.setStaffInfo(diningSale.getStaffInfo());
							saleDetail.setStatus("0");
						}
						if (StringUtils.isNotEmpty(commRemark)) {
							saleDetail.setRemark(commRemark);
						}
						//详单表中进行关联
						diningSaleDetailService.saveDiningSaleDetail(saleDetail);
						
					}
				}
				//重新计算订单的整体金额
				diningSaleService.updateDiningSaleTransAmt(diningSale);
				List<DiningSaleDetail> details = diningSaleDetailService.getSaleDetailListBySaleId(diningSale.getId());
				new Thread(new Runnable() {
					@Override
					public void run() {
						diningSaleService.printKitchenBill(details, diningSale,"点菜宝");
					}
				}).start();
				
				DiningViewNotifyHandler.refreshChange(table);
				// The table is moved to the same status the gift path sets after adding dishes.
				DiningTableStatusObservable.getInstance().doBusiness("01", table);
				tips = "点菜成功";
			}else {
				//整单备注操作
				tips = "整单备注成功";
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		
		return response+"\n"+tips;
	}

	/**
	 * 打印结账单
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleDJZDMessage(MessageType type, String request) {
		// Whitespace splitting counts tokens across the whole request, header line included, and
		// takes the third as the table number. That read is outside the try, so a request with
		// fewer than three tokens throws out of the handler.
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String tips = "打印结账单失败";
		try {
			// Unlike the order path, the table number is used as sent, so 0012 is looked up as
			// 0012. A missing table or sale throws here and leaves the default failure tip,
			// because this handler never reads the exception's message.
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(tableNo);
			final String printDiningSaleId = diningTable.getDiningSale().getId();
			new Thread(new Runnable() {
				@Override
				public void run() {
					new SaleBillPrinter().printByDiningSaleId(printDiningSaleId);
				}
			}).start();
			// Success means only that the print thread was started.
			tips = "打印结账单成功";
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = CftStringUtil.getLineByNo(request, 0);
		return response+"\n"+tips;
	}
	
	/**
	 * 加临时菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleLSCMessage(MessageType type, String request) {
		// Fields are cut by byte length rather than character length. Field 0 is the table, 2 the
		// unit, 3 the dish name, 4 the count and 5 the unit price.
		List<String> strList = CftStringUtil.buildArrayByByteLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{7,5,4,14,4,4,1,12,10,8},true);
		String tableNo = strList.get(0);
		String commUnitParam = strList.get(2).trim();
		String commNameParam = strList.get(3).trim();
		String commNumParam = strList.get(4).trim();
		String commPriceParam = strList.get(5).trim();
		String tips = "添加临时菜失败";
		String response = CftStringUtil.getLineByNo(request, 0);
		try {
			// The table number is used untrimmed and without the zero-stripping used on the order
			// path.
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(tableNo);
			if (diningTable == null) {
				tips = "原台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			if ("0".equals(diningTable) || diningTable.getDiningSale() == null) {
				tips = "原台"+tableNo+"处于未开台状态，不能点菜";
				throw new Exception(tips);
			}
			// The four fields are checked for emptiness in this order, and only then are the count
			// and the price checked for sign.
			if (StringUtils.isEmpty(commUnitParam)) {
				tips = "菜品单位不能为空";
				throw new Exception(tips);
			}
			if (StringUtils.isEmpty(commNameParam)) {
				tips = "菜品名称不能为空";
				throw new Exception(tips);
			}
			if (StringUtils.isEmpty(commNumParam)) {
				tips = "菜品数量不能为空";
				throw new Exception(tips);
			}
			if (StringUtils.isEmpty(commPriceParam)) {
				tips = "菜品单价不能为空";
				throw new Exception(tips);
			}
			if (isNegative(commNumParam)) {
				tips = "菜品数量不能为负数";
				throw new Exception(tips);
			}
			if (isNegative(commPriceParam)) {
				tips = "菜品单价不能为负数";
				throw new Exception(tips);
			}
			// The temporary-dish category must already exist. Unlike the unit and the dish, it is
			// never created here.
			CommondityType commType = commTypeService.getCommondityTypeByName("临时菜");
			if (commType == null) {
				tips = "系统中不存在临时菜分类，请先进行创建";
				throw new Exception(tips);
			}
			
			// An unknown unit name is saved as a new unit, so later requests with the same name
			// reuse it.
			CommondityUnit commUnit = commUnitService.getUnitByName(commUnitParam);
			if (commUnit == null) {
				commUnit = new CommondityUnit();
				commUnit.setName(commUnitParam);
				commUnit.setIsDel("0");
				commUnitService.saveOrUpdateCommondityUnit(commUnit);
			}
			
			// A dish with the same name is reused as it stands, so the price sent now applies only
			// when the dish is first created. An existing dish stored at 12.00 stays at 12.00 even
			// if 15 is sent.
			Commondity comm = commondityService.findCommondityByName(commNameParam);
			if (comm == null) {
				comm = new Commondity();
				comm.setIsDel("0");
				comm.setName(commNameParam);
				comm.setFirstSpell(PinYinUtil.cn2FirstSpell(commNameParam));
				comm.setCommondityType(commType);
				comm.setCommondityUnit(commUnit);
				comm.setUnitCanUsePoint("0");
				// The price is rounded to two places, half up, so 12.345 becomes 12.35.
				// Non-numeric text throws, and its message becomes the reply tip.
				comm.setPrice(new BigDecimal(commPriceParam).setScale(2, RoundingMode.HALF_UP));
				comm.setPromPrice(new BigDecimal(commPriceParam).setScale(2, RoundingMode.HALF_UP));
				comm.setScore(0);
				comm.setNum(commNumParam);
				comm.setCanByReward("1");
				comm.setStatus("1");
				comm.setCanCardDiscount("1");
				comm.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				// The new dish takes the next sequence number after the current maximum, so 57
				// gives 58, which lets later requests refer to it by number.
				int maxSeq = commondityService.getMaxSeq();
				comm.setSeq(++maxSeq);
				commondityService.save(comm);
			}
			
			DiningSale diningSale = diningTable.getDiningSale();
			//点菜明细的组建
			
			DiningSaleDetail saleDetail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(diningSale.getId(), comm.getId());
			if (saleDetail != null && !"1".equals(saleDetail.getIsGift())) {
				// An existing line for this dish is added to, as on the order and gift paths: a line
				// of 2 sent again with 1 becomes 3.
				saleDetail.setNum(new BigDecimal(saleDetail.getNum()).add(new BigDecimal(commNumParam)).toString());
			}else {
				saleDetail = new DiningSaleDetail();
				saleDetail.setCommondity(comm);
				saleDetail.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				saleDetail.setDindingSale(diningSale);
				saleDetail.setNum(commNumParam);
				saleDetail.setStaffInfo(diningSale.getStaffInfo());
				saleDetail.setStatus("0");
			}
			
			diningSaleDetailService.saveDiningSaleDetail(saleDetail);
			//对于点餐宝的点菜操作，最后进行总金额的重新计算
			diningSaleService.updateDiningSaleTransAmt(diningSale);
			
			// Unlike the order and gift paths, this one prints no kitchen bill, refreshes no view
			// and does not change the table status.
			tips = "临时菜-"+commNameParam+"添加成功";
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		return response+"\n"+tips;
	}
	
	
	/**
	 * 退菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleTCMessage(MessageType type, String request) {
		// The second line holds seven fixed-width fields. Field 0 is the table, 1 the dish, 2 the
		// return count and 4 the return reason code.
		List<String> infoList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1),
				new int[]{7,10,8,4,10,10,8}, true);
		String tableNo = infoList.get(0);
		String commNo = infoList.get(1);
		String returnNum = infoList.get(2);
		String tcReason = infoList.get(4);
		String response = CftStringUtil.getLineByNo(request, 0);
		String tips = "退菜失败";
		try {
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo)+"");
			if (diningTable == null) {
				tips = "原台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			if ("0".equals(diningTable) || diningTable.getDiningSale() == null) {
				tips = "原台"+tableNo+"处于未开台状态，不能退菜";
				throw new Exception(tips);
			}
			final DiningSale diningSale = diningTable.getDiningSale();
			Commondity returnComm = commondityService.getCommBySeqNo(Integer.parseInt(commNo)+"");
			DiningSaleDetail saleDetail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(diningSale.getId(), returnComm.getId());
			
			if (saleDetail == null) {
				tips = "客人未点过该菜,菜品号:"+commNo+";菜品名称:"+returnComm.getName();
				throw new Exception(tips);
			}
			// A blank count is allowed only when the row holds exactly 1, and it then falls
			// through to a whole-row return. A blank count on a row of 3 asks for a count.
			if (StringUtils.isEmpty(returnNum) && new BigDecimal(saleDetail.getNum()).compareTo(new BigDecimal(1)) != 0) {
				tips = "请填写退菜数量";
				throw new Exception(tips);
			}
			if (isNegative(returnNum)) {
				tips = "退菜数量不能为负数";
				throw new Exception(tips);
			}
			// compareTo returns 1 when the requested count is larger, so returning 5 from a row of
			// 3 is refused.
			if (StringUtils.isNotEmpty(returnNum) &&new BigDecimal(returnNum).compareTo(new BigDecimal(saleDetail.getNum())) == 1) {
				tips = "退菜数量大于当前已点数量:"+saleDetail.getNum()+";请重新填写退菜数量";
				throw new Exception(tips);
			}
			// A count smaller than the row only shrinks the row: returning 1 from 3 leaves 2, and
			// no reason is recorded. A count equal to the row, or a blank count on a row of 1,
			// returns the whole row through returnDish with the reason remark.
			if (StringUtils.isNotEmpty(returnNum) && new BigDecimal(saleDetail.getNum()).compareTo(new BigDecimal(returnNum)) == 1) {
				saleDetail.setNum(new BigDecimal(saleDetail.getNum()).subtract(new BigDecimal(returnNum)).toString());
				diningSaleDetailService.saveDiningSaleDetail(saleDetail);
				//重新计算订单的整体金额
				diningSaleService.updateDiningSaleTransAmt(diningSale);
			}else {
				//整条明细退菜
				StringBuffer remark = new StringBuffer();
				if(StringUtils.isNotEmpty(tcReason)){
					remark.append("退菜原因: ");
					// The reason text comes from the dictionary kept on ManageMessageHandle, keyed
					// by the code sent from the device.
					remark.append(ManageMessageHandle.TCLY_DIC.get(tcReason));
				}
				diningSaleDetailService.returnDish(new String[]{saleDetail.getId()},remark.toString());
				//重新计算订单的整体金额
				diningSaleService.updateDiningSaleTransAmt(diningSale);
			}
			
			//通知退菜信息
			String msg = "餐台 "+diningTable.getName()+" 退菜。"+"菜品名称："+returnComm.getName()+(StringUtils.isNotEmpty(tcReason)?"退菜原因："+ManageMessageHandle.TCLY_DIC.get(tcReason):"")+"。";
			// This notice goes out with the table, while the gift path sends only the message.
			DiningViewNotifyHandler.notifyByMsg(diningTable, msg);
			
			tips = "退菜成功";
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		return response+"\n"+tips;
	}

	/**
	 * 整桌催菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleZZCCMessage(MessageType type, String request) {
		// The table is the third whitespace token, as with bill printing, but here it is parsed,
		// so leading zeros are dropped.
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String tips = "催菜失败";
		String response = CftStringUtil.getLineByNo(request, 0);
		try {
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo)+"");
			if (diningTable == null) {
				tips = "台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			if ("0".equals(diningTable) || diningTable.getDiningSale() == null) {
				tips = "台"+tableNo+"处于未开台状态，不能催菜";
				throw new Exception(tips);
			}
			StringBuffer msgSb  = new StringBuffer();
			msgSb.append("就餐位置:").append(diningTable.getDiningPlace().getName()).append("   餐桌:").append(diningTable.getName()).append("  客人催菜");
			if (diningTable.getDiningSale().getStaffInfo() != null) {
				msgSb.append("\r\n 服务员:").append(diningTable.getDiningSale().getStaffInfo().getName());
			}
			// SWT widgets must be created on the UI thread, so the popup is queued there and this
			// request thread returns at once. No slip is printed on this path; the popup is the
			// only notice.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					RightCornerPopup p = new RightCornerPopup("催菜提醒", msgSb.toString(), "", null);
			        p.open();
				}
			});
			
			tips = "催菜成功，已通知厨房";
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		
		return response+"\n"+tips;
	}
	
	/**
	 * 单个菜品催菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleCPCCMessage(MessageType type, String request) {
		// The second line holds three fixed-width fields, of which field 0 is the table and field
		// 1 the dish number.
		List<String> strList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{7,5,10},true);
		String tableNo = strList.get(0);
		String commNo = strList.get(1);
		String tips = "催菜失败";
		String response = CftStringUtil.getLineByNo(request, 0);
		try {
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo)+"");
			if (diningTable == null) {
				tips = "台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			if ("0".equals(diningTable) || diningTable.getDiningSale() == null) {
				tips = "台"+tableNo+"处于未开台状态，不能催菜";
				throw new Exception(tips);
			}
			
			Commondity comm = commondityService.getCommBySeqNo(Integer.parseInt(commNo)+"");
			if (comm == null) {
				tips = "菜品"+commNo+"不存在，不能催菜";
				throw new Exception(tips);
			}
			
			// Only a dish already on this table's sale can be hurried.
			DiningSaleDetail detail = diningSaleDetailService.findSaleDetailBySaleIdAndCommId(diningTable.getDiningSale().getId(), comm.getId());
			if (detail == null) {
				tips = "客人没有选择菜品"+commNo+"不存在，不能催菜";
				throw new Exception(tips);
			}
			
			// The hurry slip is printed for this single dish, on its own thread so the reply does
			// not wait for the printer.
			final List<Commondity> commList = new ArrayList<Commondity>();
			commList.add(comm);
			final DiningSale printDiningSale = diningTable.getDiningSale();
			new Thread(new Runnable() {
				@Override
				public void run() {
					diningSaleService.printCuicai(printDiningSale, commList,"点菜宝");
				}
			}).start();
			
			StringBuffer msgSb  = new StringBuffer();
			msgSb.append("就餐位置:").append(diningTable.getDiningPlace().getName()).append("   餐桌:").append(diningTable.getName()).append("  客人催菜")
			.append("\r\n 客人催菜，菜品:").append(comm.getName());
			if (diningTable.getDiningSale().getStaffInfo() != null) {
				msgSb.append("\r\n 服务员:").append(diningTable.getDiningSale().getStaffInfo().getName());
			}
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					RightCornerPopup p = new RightCornerPopup("催菜提醒", msgSb.toString(), "", null);
					p.open();
				}
			});
			
			tips = "催菜成功，已通知厨房";
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		
		return response+"\n"+tips;
	}
	
	/**
	 * 分类催菜
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleCLCCMessage(MessageType type, String request) {
		// The table and the category sequence number are the third and fourth whitespace tokens of
		// the whole request.
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String typeNo = props[3];
		
		String tips = "催菜失败";
		String response = CftStringUtil.getLineByNo(request, 0);
		try {
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo)+"");
			if (diningTable == null) {
				tips = "台号"+tableNo+"不存在";
				throw new Exception(tips);
			}
			if ("0".equals(diningTable) || diningTable.getDiningSale() == null) {
				tips = "台"+tableNo+"处于未开台状态，不能催菜";
				throw new Exception(tips);
			}
			
			CommondityType commType = commTypeService.getTypeBySeq(Integer.parseInt(typeNo));
			if (commType == null) {
				tips = "菜类:"+typeNo+"不存在";
				throw new Exception(tips);
			}
			// The service returns plain objects, which are cast to dishes. Types are compared as
			// strings after zero-stripping, so 03 matches category seq 3. Dishes without a
			// category are skipped, and an empty match still prints and replies with success.
			List<Object>  commArrayList = diningSaleDetailService.findAllCommondityBySaleId(diningTable.getDiningSale().getId());
			final List<Commondity> commList = new ArrayList<Commondity>();
			for (Object object : commArrayList) {
				Commondity comm = (Commondity) object;
				if (comm.getCommondityType() != null) {
					if (comm.getCommondityType().getSeq().toString().equals(Integer.parseInt(typeNo)+""))
						commList.add(comm);
				}
			}
			final DiningSale printDiningSale = diningTable.getDiningSale();
			new Thread(new Runnable() {
				@Override
				public void run() {
					diningSaleService.printCuicai(printDiningSale, commList,"点菜宝");
				}
			}).start();
			StringBuffer msgSb  = new StringBuffer();
			msgSb.append("就餐位置:").append(diningTable.getDiningPlace().getName()).append("   餐桌:").append(diningTable.getName()).append("  客人催菜")
			.append("\r\n 所有:").append(commType.getName()).append(" 类别菜");
			if (diningTable.getDiningSale().getStaffInfo() != null) {
				msgSb.append("\r\n 服务员:").append(diningTable.getDiningSale().getStaffInfo().getName());
			}
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					RightCornerPopup p = new RightCornerPopup("催菜提醒", msgSb.toString(), "", null);
					p.open();
				}
			});
			tips = "催菜成功，已通知厨房";
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		
		return response+"\n"+tips;
	}
	
	/**
	 * 打印消费单
	 * @param type
	 * @param request
	 * @return
	 */
	private String handleDXFDMessage(MessageType type, String request) {
		// As with bill printing, the table number is used as sent, and any failure, including a
		// missing table or sale, leaves the default failure tip.
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String tips = "打印消费单失败";
		try {
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(tableNo);
			final DiningSale printDiningSale = diningTable.getDiningSale();
			final List<DiningSaleDetail> details = diningSaleDetailService.getSaleDetailListBySaleId(printDiningSale.getId());
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Every row of the sale is sent to be reprinted, not only rows added since the
					// last print.
					diningSaleService.rePrintAllKitchenBill(details, printDiningSale,"点菜宝");
				}
			}).start();
			tips = "打印消费单成功";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = CftStringUtil.getLineByNo(request, 0);
		
		return response+"\n"+tips;
	}
	
	/**
	 * 判断数值字符串是否为负数
	 * @param value
	 * @return
	 */
	private static boolean isNegative(String value) {
		// Blank input returns false so that callers can report emptiness with their own message.
		// Non-numeric text also returns false, and -0 gives signum 0, so only a value such as -1.5
		// returns true.
		if (StringUtils.isEmpty(value) || StringUtils.isEmpty(value.trim())) {
			return false;
		}
		try {
			return new BigDecimal(value.trim()).signum() < 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	

}
