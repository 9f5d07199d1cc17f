/*
 * Abstract base for the message handlers. It holds the service references that subclasses use
 * through protected fields, and its one abstract method turns a typed request string into a reply
 * string. All references come from the ServiceFactory singleton while the object is being
 * constructed. Because field initializers run in declaration order, serviceFactory must stay
 * declared above the fields that read it, or they would see null. Each subclass instance gets its
 * own copies of these references, taken when it is created.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.server.service.CftBaseStationService;
import com.veldanex.server.service.CftDiningPlaceService;
import com.veldanex.server.service.CftDiningSaleDetailService;
import com.veldanex.server.service.CftDiningSaleService;
import com.veldanex.server.service.CftDiningTableService;
import com.veldanex.server.service.CftElecMachineService;
import com.veldanex.server.service.CftOperatorService;
import com.veldanex.server.service.CftProductService;
import com.veldanex.server.service.CftReservationService;
import com.veldanex.server.service.CftStaffInfoService;
import com.veldanex.server.service.CftTransLineService;
import com.veldanex.server.service.CommondityTypeService;
import com.veldanex.server.service.CommondityUnitService;
import com.veldanex.server.service.ServiceFactory;

public abstract class MessageHandle {
	
	private ServiceFactory serviceFactory = ServiceFactory.getInstance();
	
	protected CftBaseStationService baseStationService = serviceFactory.getBaseStationService();
	
	protected CftElecMachineService elecMachineService = serviceFactory.getElecMachineService();
	
	protected CommondityTypeService commTypeService = serviceFactory.getCommondityTypeService();
	
	protected CftProductService commondityService = serviceFactory.getCftProductService();
	
	protected CftDiningPlaceService diningPlaceService = serviceFactory.getDiningPlaceService();
	
	protected CftDiningTableService diningTableService = serviceFactory.getDiningTableService();
	
	protected CftOperatorService operatorService = serviceFactory.getCftOperatorService();
	
	protected CftStaffInfoService staffInfoService = serviceFactory.getCftStaffInfoService();
	
	protected CftDiningSaleService diningSaleService = serviceFactory.getDiningSaleService();
	
	protected CftDiningSaleDetailService diningSaleDetailService = serviceFactory.getDiningSaleDetailService();
	
	protected CftReservationService reservationService = serviceFactory.getReservationService();

	protected CommondityUnitService commUnitService = serviceFactory.getCommondityUnitService();

	protected CftTransLineService transLineService = serviceFactory.getCftTransLineService();

	public abstract  String handleMessage(MessageType type, String request);
}
