/*
 * Hands out one factory, created on first use, whose Spring context is registered and refreshed
 * from the listed service classes when the factory is built; each getter looks up its service in
 * that context by type, and getBeanByName looks one up by bean name.
 */
package com.veldanex.server.service;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Stand-in for the POS host's service factory: a refreshed Spring context that holds the services
 * as beans, to which the plug-in adds its own.
 */
public class ServiceFactory {

	private static ServiceFactory instance;

	private AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
			CftBaseStationService.class, CftElecMachineService.class, CommondityTypeService.class,
			CftProductService.class, CftDiningPlaceService.class, CftDiningTableService.class,
			CftOperatorService.class, CftStaffInfoService.class, CftDiningSaleService.class,
			CftDiningSaleDetailService.class, CftReservationService.class, CommondityUnitService.class,
			CftTransLineService.class, CftDicDataService.class, SysParamService.class);

	public static synchronized ServiceFactory getInstance() {
		if (instance == null) {
			instance = new ServiceFactory();
		}
		return instance;
	}

	public AnnotationConfigApplicationContext getContext() {
		return context;
	}

	public Object getBeanByName(String name) {
		return context.getBean(name);
	}

	public CftBaseStationService getBaseStationService() {
		return context.getBean(CftBaseStationService.class);
	}

	public CftElecMachineService getElecMachineService() {
		return context.getBean(CftElecMachineService.class);
	}

	public CommondityTypeService getCommondityTypeService() {
		return context.getBean(CommondityTypeService.class);
	}

	public CftProductService getCftProductService() {
		return context.getBean(CftProductService.class);
	}

	public CftDiningPlaceService getDiningPlaceService() {
		return context.getBean(CftDiningPlaceService.class);
	}

	public CftDiningTableService getDiningTableService() {
		return context.getBean(CftDiningTableService.class);
	}

	public CftOperatorService getCftOperatorService() {
		return context.getBean(CftOperatorService.class);
	}

	public CftStaffInfoService getCftStaffInfoService() {
		return context.getBean(CftStaffInfoService.class);
	}

	public CftDiningSaleService getDiningSaleService() {
		return context.getBean(CftDiningSaleService.class);
	}

	public CftDiningSaleDetailService getDiningSaleDetailService() {
		return context.getBean(CftDiningSaleDetailService.class);
	}

	public CftReservationService getReservationService() {
		return context.getBean(CftReservationService.class);
	}

	public CommondityUnitService getCommondityUnitService() {
		return context.getBean(CommondityUnitService.class);
	}

	public CftTransLineService getCftTransLineService() {
		return context.getBean(CftTransLineService.class);
	}

	public CftDicDataService getDicDataService() {
		return context.getBean(CftDicDataService.class);
	}

	public SysParamService getSysParamService() {
		return context.getBean(SysParamService.class);
	}
}
