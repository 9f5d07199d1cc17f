/*
 * Lazily created singleton that maps each message type to one of six handler beans. getInstance
 * first calls DynamicBeanFactory.init and then builds the instance, whose field initializers fetch
 * the handlers by bean name from the ServiceFactory. getHandle groups the types into terminal,
 * table, order, confirm, search and management cases. The management group matches the seven cases
 * that ManageMessageHandle itself accepts.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.DynamicBeanFactory;
import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.server.service.ServiceFactory;

public class MessageHandleFactory {
	
	private static MessageHandleFactory factory;
	
	private ServiceFactory serviceFactory = ServiceFactory.getInstance();
	
	private MessageHandle manageMessageHandle = (MessageHandle) serviceFactory.getBeanByName("manageMessageHandle");
	
	private MessageHandle terminalMessageHandle = (MessageHandle) serviceFactory.getBeanByName("terminalMessageHandle");
	
	private MessageHandle orderMessageHandle = (MessageHandle) serviceFactory.getBeanByName("orderMessageHandle");
	
	private MessageHandle tableMessageHandle = (MessageHandle) serviceFactory.getBeanByName("tableMessageHandle");
	
	private MessageHandle searchMessageHandle = (MessageHandle) serviceFactory.getBeanByName("searchMessageHandle");
	
	private MessageHandle confirmMessageHandle = (MessageHandle) serviceFactory.getBeanByName("confirmMessageHandle");

	private MessageHandleFactory() {
		
	}
	
	/**
	 * Synchronized, so concurrent first calls run init and construction only once.
	 */
	public static synchronized MessageHandleFactory getInstance() {
		if(factory==null){
			DynamicBeanFactory.init();
			factory = new MessageHandleFactory();
		}
		return factory;
	}
	
	public MessageHandle getHandle(MessageType messageType){
		switch (messageType) {
		case KJ://开机
		case DL://登陆
		case XGMM: //修改密码
		case DX:
			return terminalMessageHandle;
		case KT: //开台
		case HT: //换台
		case BT://并台
		case CT: //拆台
		case XGTT:
			return tableMessageHandle;
		case DC: //点菜
		case DJZD:
		case LSC: //临时菜
		case TC: //退菜
		case ZZCC:
		case CPCC:
		case CLCC:
		case DXFD:
		case ZC: //赠菜
			return orderMessageHandle;
		case GT:
		case ZLQR:
		case YDDD:
			return confirmMessageHandle;
		case ZDCX: //账单查询
		case KXHZ:
		case LBKX:
		case THKX:
		case YDHZ:
		case THYD:
		case GQLB:
			return searchMessageHandle;
		case OPERATOR_DL: //操作员登陆
		case OPERATOR_DX:
		case WX_STARTUP: //启动WX.exe
		case WX_WINDOW: //WX.exe窗口
		case WX_DOWNLOAD:
		case WX_CLOSE: //关闭WX.exe
		case WX_BASEFILE: //基础文件下载
			return manageMessageHandle;
		// Types in none of the groups throw a RuntimeException.
		default:
			throw new RuntimeException("未知交易");
		}
		
	}

}
