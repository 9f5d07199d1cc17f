/*
 * Answers query messages from the ordering device: handleMessage picks one of seven private
 * handlers by message type, and each handler reads the request text, queries the inherited service
 * fields and builds a reply. Every reply starts with the request's first line, then a line break,
 * then the result text. Handlers that look up one table read its number as the third
 * whitespace-separated token. Their try blocks catch failures and put the exception message in the
 * reply body, so most lookup errors come back as text rather than as exceptions.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityUnit;
import com.veldanex.server.po.DiningPlace;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.ReservationInfo;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.CftStringUtil;
import com.veldanex.server.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 查询点菜包报文处理
 * 
 *
 */
@Service
public class SearchMessageHandle extends MessageHandle {

	/**
	 * Each supported type maps to exactly one handler, and any other type throws a
	 * RuntimeException with no message.
	 */
	@Override
	public String handleMessage(MessageType type, String request) {
        switch (type) {
            case ZDCX:
            	return handleZDCXMessage(type, request);
            case KXHZ:
            	return handleKXHZMessage(type, request);
            case LBKX:
            	return handleLBKXMessage(type, request);
            case THKX:
            	return handleTHKXMessage(type, request);
            case YDHZ:
            	return handleYDHZMessage(type, request);
            case THYD:
            	return handleTHYDMessage(type, request);
            case GQLB:
            	return handleGQLBMessage(type, request);
            default:
            	throw new RuntimeException();
        }
	}
	
	/**
	 * @see 账单查询
	 */
	private String handleZDCXMessage(MessageType type, String request){
		// A request with fewer than three tokens throws ArrayIndexOutOfBoundsException here,
		// outside the try block, so that error reaches the caller.
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String response = CftStringUtil.getLineByNo(request, 0);
		StringBuffer tips = new StringBuffer("账单查询失败\n");
		try{
			// Parsing and then appending "" drops leading zeros, so "007" is looked up as "7". A
			// non-numeric token throws NumberFormatException, and the catch block turns its
			// message into the reply.
			DiningTable table = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if(table == null){
				tips.append("餐台").append(tableNo).append("不存在");
				throw new Exception(tips.toString());
			}
			DiningSale sale = table.getDiningSale();
			// A table whose status is "0" counts as not opened, even when a sale is attached to
			// it.
			if(sale == null || "0".equals(table.getStatus())){
				tips.append("餐台").append(tableNo).append("处于未开台状态，不能查询账单");
				throw new Exception(tips.toString());
			}
			List<DiningSaleDetail> detailList = diningSaleDetailService.getSaleDetailListBySaleId(sale.getId());
			// Once both checks pass, the failure prefix is replaced by the success header and the
			// order total.
			tips = new StringBuffer("账单查询成功");
			tips.append("\r\n订单总金额：").append(sale.getTransAmt()).append("元");
			for(DiningSaleDetail detail: detailList){
				Commondity comm = detail.getCommondity();
				// Detail rows with no commodity are left out of the listing.
				if(comm == null)
					continue;
				CommondityUnit unit = comm.getCommondityUnit();
				// The dish name is padded to 18 characters so the quantities line up. The unit
				// name is added only when the commodity has a unit.
				tips.append("\r\n").append(CftStringUtil.rightPad(comm.getName(), 18, ' ')).append(detail.getNum()).append(unit != null ? unit.getName() : "");
			}
		}catch(Exception e){
			e.printStackTrace();
			// An exception with a null or empty message keeps whatever tips held when it was
			// thrown.
			if(StringUtils.isNotEmpty(e.getMessage()))
				tips = new StringBuffer(e.getMessage());
		}
		// String.valueOf turns a null first line into the text "null" instead of failing.
		return new StringBuilder(String.valueOf(response)).append("\r\n").append(tips).toString();
	}
	
	/**
	 * @see 空闲台号汇总
	 */
	private String handleKXHZMessage(MessageType type, String request){
		StringBuffer tips = new StringBuffer("空闲餐台汇总查询成功");
		// For each usable place, count the tables with status "0", which means free.
		List<DiningPlace> placeList = diningPlaceService.findCanUesDiningPlace();
		for(DiningPlace place : placeList){
			Map<String, String> params = new HashMap<String, String>();
			params.put("placeId", place.getId());
			params.put("status", "0");  //查询空闲状态
			int num = diningTableService.getDiningTableNumByParam(params);
			// Places with no free tables get no line, so an empty result leaves only the header.
			if(num == 0)
				continue;
			tips.append("\r\n").append(CftStringUtil.rightPad(place.getName(), 10, ' ')).append("空闲").append(num);
		}
		String response = CftStringUtil.getLineByNo(request, 0);
		return new StringBuilder(String.valueOf(response)).append("\r\n").append(tips).toString();
	}
	
	/**
	 * @see 类别空闲
	 */
	private String handleLBKXMessage(MessageType type, String request){
		List<String> strList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{2,10}, true);
		String tableType = strList.get(0);
		String response = CftStringUtil.getLineByNo(request, 0);
		StringBuffer tips = new StringBuffer("查询失败\n");
		try{
			if(StringUtils.isEmpty(tableType)){
				tips.append("餐台类别号不存在");
				throw new Exception(tips.toString());
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("status", "0");
			params.put("idx", tableType);
			List<DiningTable> list = diningTableService.findDiningTable(params);
			tips = new StringBuffer("按照类别查询空闲餐成功\n");
			// The heading uses the place of the first table in the list. When no free table is
			// found, the reply has the success header and no listing.
			if(list != null && list.size() > 0){
				DiningPlace place = list.get(0).getDiningPlace();
				tips.append(place.getName()).append("空闲餐台:\r\n");
			}
			for(DiningTable table : list){
				// Free tables go on one line as seq(name), separated by two spaces.
				tips.append(table.getSeq()).append("(").append(table.getName()).append(")").append("  ");
			}
		}catch(Exception e){
			e.printStackTrace();
			if(StringUtils.isNotEmpty(e.getMessage()))
				tips = new StringBuffer(e.getMessage());
		}
		return new StringBuilder(String.valueOf(response)).append("\n").append(tips).toString();
	}
	
	/**
	 * @see 台号空闲
	 */
	private String handleTHKXMessage(MessageType type, String request){
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String response = CftStringUtil.getLineByNo(request, 0);
		StringBuffer tips = new StringBuffer("查询失败\n");
		try{
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if(diningTable == null){
				tips.append("台号").append(tableNo).append("不存在");
				throw new Exception(tips.toString());
			}
			tips = new StringBuffer("查询成功\n");
			tips.append(diningTable.getName()).append(" 餐台目前状态：").append("\n");
			// CftConstants turns the stored status code into display text.
			tips.append(CftConstants.getDiningTableStatusByCode(diningTable.getStatus()));
		}catch(Exception e){
			e.printStackTrace();
			if(StringUtils.isNotEmpty(e.getMessage()))
				tips = new StringBuffer(e.getMessage());
		}
		return new StringBuilder(String.valueOf(response)).append("\n").append(tips).toString();
	}
	
	/**
	 * @see 预定汇总
	 */
	private String handleYDHZMessage(MessageType type, String request){
		String response = CftStringUtil.getLineByNo(request, 0);
		StringBuffer tips = new StringBuffer("预订信息汇总查询成功");
		// Reservations come from findAllInitData, and each one can yield at most one listed line.
		List<ReservationInfo> list = reservationService.findAllInitData();
		// The total counts every reservation, including those without a table, or whose table is
		// gone, that the loop skips.
		// The numbered list can therefore be shorter than this total.
		tips.append("\r\n共").append(list.size()).append("个预订订单");
		// The counter advances only for lines that are printed, so the numbering has no gaps.
		int i = 1;
		for(ReservationInfo info : list){
			if(StringUtils.isEmpty(info.getDiningTableId()))
				continue;
			
			// The table id field can hold several ids separated by ";", and only the first one is
			// used. For example, "a;b" gives "a".
			String diningTableId = info.getDiningTableId().split(";")[0];
			DiningTable table = diningTableService.getDiningTableById(diningTableId);
			if(table == null)
				continue;
			tips.append("\r\n(").append(i++).append(")").append(info.getPeopleName()).append("   ").append(table.getSeq()).append("(").append(table.getName()).append(")");
		}
		return new StringBuilder(String.valueOf(response)).append("\n").append(tips).toString();
	}
	
	/**
	 * @see 台号预定
	 */
	private String handleTHYDMessage(MessageType type, String request){
		String[] props = request.split("\\s+");
		String tableNo = props[2];
		String response = CftStringUtil.getLineByNo(request, 0);
		StringBuffer tips = new StringBuffer("按台号查询预订失败\n");
		try{
			DiningTable diningTable = diningTableService.getDiningTableBySeqNo(Integer.parseInt(tableNo) + "");
			if(diningTable == null){
				tips.append("台号").append(tableNo).append("不存在");
				throw new Exception(tips.toString());
			}
			tips = new StringBuffer("按台号查询预订成功\n");
			// An empty list leaves only the success header, with no numbered lines.
			List<ReservationInfo> list = reservationService.findByTableId(diningTable.getId());
			int i = 1;
			for(ReservationInfo info : list){
				// Each reservation is numbered from 1 and shows the guest name and the formatted
				// arrival time.
				tips.append("\r\n(").append(i++).append(")").append(info.getPeopleName()).append("   预计抵达时间").append(DateUtil.getStringDateFormat(info.getDiningTime()));
			}
		}catch(Exception e){
			e.printStackTrace();
			if(StringUtils.isNotEmpty(e.getMessage()))
				tips = new StringBuffer(e.getMessage());
		}
		return new StringBuilder(String.valueOf(response)).append("\n").append(tips).toString();
	}
	
	/**
	 * @see 沽清列表
	 */
	private String handleGQLBMessage(MessageType type, String request){
		StringBuffer tips = new StringBuffer("沽清列表处理成功");
		List<Commondity> list = commondityService.findSoldoutComm();
		// The count line comes before the list, and the items are then numbered "1-name", "2-name"
		// and so on.
		tips.append("\r\n共").append(list.size()).append("种菜品");
		int i = 1;
		for(Commondity comm : list){
			tips.append("\r\n").append(i++).append("-").append(comm.getName());
		}
		String response = CftStringUtil.getLineByNo(request, 0); 
		// This handler, like the bill and free-summary handlers, separates the header from the
		// body with "\r\n", while the other handlers use "\n".
		return new StringBuilder(String.valueOf(response)).append("\r\n").append(tips).toString();
	}

}
