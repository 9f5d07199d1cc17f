/*
 * Modal form for adding or editing an order terminal ("点菜宝"): a name, a factory serial number, a
 * machine number and a linked base station chosen from a read-only combo. createDialogArea lays
 * out the fields, fills the combo from ComboItemList and prefills everything when the machine
 * already has an id. okPressed checks each field in turn and focuses the first empty one. It then
 * copies the values into the machine, looks up the chosen station through the base station service
 * and saves through the machine service before the dialog closes.
 */
package com.veldanex.diancaibao.dialog;

import com.veldanex.server.common.ComboItemList;
import com.veldanex.server.po.BaseStation;
import com.veldanex.server.po.ElecMachine;
import com.veldanex.server.service.CftBaseStationService;
import com.veldanex.server.service.CftElecMachineService;
import com.veldanex.server.service.ServiceFactory;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.CMCombo;
import org.eclipse.swt.widgets.CMDialog;
import org.eclipse.swt.widgets.ComboItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DCBMachineDialog extends CMDialog {
	/**
	 * Changed in place: okPressed writes the form values into this same object, or into a new one
	 * in add mode, so a caller that passed a machine sees the edits.
	 */
	private ElecMachine machine;
	private Text nameText;
	private Text codeText;
	private Text code1Text;
	private CMCombo stationCombo;
	private ServiceFactory serviceFactory;
	private CftBaseStationService baseStationService;
	private CftElecMachineService machineService;
	
	public DCBMachineDialog(Shell parent, ElecMachine machine) {
		super(parent);
		this.machine = machine;
		this.serviceFactory = ServiceFactory.getInstance();
		this.baseStationService = serviceFactory.getBaseStationService();
		this.machineService = serviceFactory.getElecMachineService();
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite)super.createDialogArea(parent);
		if (this.machine == null){
			container.getShell().setText("新增点菜宝");
		}else {
			container.getShell().setText(machine.getName()+" -- 修改点菜宝");
		}
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		CLabel nameLabel = new CLabel(container, SWT.NONE);
		nameLabel.setText("名称");
		nameText =  new Text(container, SWT.BORDER);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		CLabel codeLabel = new CLabel(container, SWT.NONE);
		codeLabel.setText("出厂编号");
		codeText =  new Text(container, SWT.BORDER);
		codeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		CLabel code1Label = new CLabel(container, SWT.NONE);
		code1Label.setText("机号");
		code1Text =  new Text(container, SWT.BORDER);
		code1Text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		CLabel stationLabel = new CLabel(container, SWT.NONE);
		stationLabel.setText("关联基站");
		ComboItem[] baseStationItems = ComboItemList.getBaseStation();
		// The first item is selected by default, and initData may change the selection for an
		// existing machine.
		stationCombo = new CMCombo(container, SWT.READ_ONLY,baseStationItems, true);
		stationCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		stationCombo.select(0);


		// Only a machine with a non-null id is prefilled; the title above checks only whether the
		// machine itself is null.
		if (machine != null && machine.getId() != null) {
			initData();
		}
		return container;
	}
	
	private void initData() {
		this.nameText.setText(machine.getName());
		this.codeText.setText(machine.getCode());
		this.code1Text .setText(machine.getCode1());
		ComboItem[] baseStationItems = ComboItemList.getBaseStation();
		for(int i= 0;i< baseStationItems.length; i++){
			ComboItem item = baseStationItems[i];
			// Compares each item's string value with the station id turned into text, which
			// requires the machine to have a station. If no item matches, the default first item
			// stays selected; if several match, the last one wins.
			if (item.getValue().equals(machine.getStation().getId().toString())){
				stationCombo.select(i);
			}
		}
	}

	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, "确认", true);
		createButton(parent, CANCEL, "取消", false);
	}

	@Override
	protected void okPressed() {
		String name = nameText.getText();
		if (StringUtils.isEmpty(name)) {
			MsgDialog.openInformation(null, "输入提示", "名称不能为空");
			this.nameText.forceFocus();
			return;
		}
		String code = codeText.getText();
		if (StringUtils.isEmpty(code)) {
			MsgDialog.openInformation(null, "输入提示", "出厂编号不能为空");
			this.codeText.forceFocus();
			return;
		}
		String code1 = code1Text.getText();
		if (StringUtils.isEmpty(code1)) {
			MsgDialog.openInformation(null, "输入提示", "机号不能为空");
			this.code1Text.forceFocus();
			return;
		}
		// The selected item's value is the station id. An item with an empty value counts as no
		// station chosen.
		String stationId = stationCombo.getComboItem().getValue();
		if (StringUtils.isEmpty(stationId)) {
			MsgDialog.openInformation(null, "输入提示", "请选择关联的基站");
			this.stationCombo.forceFocus();
			return;
		}
		
		// Type and status are always set to "1", whether the machine is new or edited.
		if (machine == null) machine = new ElecMachine();
		machine.setName(name);
		machine.setCode(code);
		machine.setCode1(code1);
		machine.setType("1");
		machine.setStatus("1");
		// The station is fetched by id from the service rather than built from the combo, so the
		// machine points to the object the service returns.
		BaseStation station = baseStationService.getById(stationId);
		machine.setStation(station);
		// If save throws, super.okPressed is never reached and the dialog stays open with the
		// entered values.
		this.machineService.save(machine);
		super.okPressed();
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		Shell shell =  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		// Places the dialog at the centre of the active workbench window, offset by half the
		// difference between the window size and the dialog size on each axis.
		int x = shell.getLocation().x + (shell.getBounds().width - getInitialSize().x) / 2;
		int y =  shell.getLocation().y + (shell.getBounds().height - getInitialSize().y) / 2;
		return new Point(x, y);
	}

}
