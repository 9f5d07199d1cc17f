/*
 * Modal form for adding or editing a base station, made of a name field and a one-digit COM port
 * field. createDialogArea builds the fields and prefills them only for a station that already has
 * an id. okPressed checks both inputs and refuses a COM port held by another station. It then
 * writes the values into the station, creating one in add mode, and saves it through the service
 * taken from ServiceFactory in the constructor before the dialog closes.
 */
package com.veldanex.diancaibao.dialog;

import com.veldanex.server.po.BaseStation;
import com.veldanex.server.service.CftBaseStationService;
import com.veldanex.server.service.ServiceFactory;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.CMDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class BaseStationDialog extends CMDialog {
	/**
	 * Null means add mode. Once okPressed gets past validation it holds the station that was
	 * saved.
	 */
	private BaseStation baseStation;
	private Text nameText;
	private Text comText;

	private ServiceFactory serviceFactory;
	private CftBaseStationService baseStationService;
	
	public BaseStationDialog(Shell parent, BaseStation baseStation) {
		super(parent);
		this.baseStation = baseStation;
		this.serviceFactory = ServiceFactory.getInstance();
		this.baseStationService = serviceFactory.getBaseStationService();
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite)super.createDialogArea(parent);
		if (this.baseStation == null){
			container.getShell().setText("新增基站");
		}else {
			container.getShell().setText(baseStation.getName()+" -- 修改基站");
		}
		// Three equal columns: the name field spans two of them, and the COM row places its label,
		// a fixed "COM" prefix and the digit field side by side.
		container.setLayout(new GridLayout(3, true));
		
		container.setLayoutData(new GridData());
		CLabel nameLabel = new CLabel(container, SWT.NONE);
		nameLabel.setText("基站名称");
		nameText =  new Text(container, SWT.BORDER);
		GridData gd2 =  new GridData(GridData.FILL_HORIZONTAL);
		gd2.horizontalSpan = 2;
		nameText.setLayoutData(gd2);
		
		CLabel comLabel = new CLabel(container, SWT.NONE);
		comLabel.setText("COM口号");
		CLabel comTipLabel = new CLabel(container, SWT.NONE);
		comTipLabel.setText("COM");
		GridData comTipGD = new GridData();
		comTipGD.horizontalAlignment = SWT.END;
		comTipLabel.setLayoutData(comTipGD);
		comText =  new Text(container, SWT.BORDER);
		GridData comGD = new GridData();
		comGD.horizontalAlignment = SWT.END;
		comText.setLayoutData(comGD);
		
		if (baseStation != null && baseStation.getId() != null) {
			initData();
		}
		return container;
	}


	private void initData() {
		this.nameText.setText(baseStation.getName());
		// Removes the stored prefix so that only the digit is edited, for example "COM3" becomes
		// "3"; okPressed adds the prefix back.
		this.comText .setText(baseStation.getComCode().replaceAll("COM", ""));
	}

	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, "确认", true);
		createButton(parent, CANCEL, "取消", false);
	}

	@Override
	protected void okPressed() {
		String name = nameText.getText();
		if (StringUtils.isEmpty(name)) {
			MsgDialog.openInformation(null, "输入提示", "基站名称不能为空");
			this.nameText.forceFocus();
			return;
		}
		String comNo = comText.getText();
		// String.matches has to match the whole text, so only a single digit passes: "7" is
		// accepted, while "12" and "a" are refused.
		if (StringUtils.isEmpty(comNo) || !comNo.matches("^[0-9]$")) {
			MsgDialog.openInformation(null, "输入提示", "COM号不能为空，且必须为一位的数字类型，0~9");
			this.comText.forceFocus();
			return;
		}
		//从数据库查询，看是否已经存在
		List<BaseStation> comList = baseStationService.finalByComNo("COM"+comNo);
		// Only the first match is compared. Editing a station that keeps its own COM number passes
		// because the ids are equal, but a new station, or a match with a different id, is
		// refused.
		if (comList.size() > 0){
			if (baseStation == null || (baseStation != null && !comList.get(0).getId().equals(baseStation.getId()))){
				MsgDialog.openInformation(null, "输入提示", "COM号"+comNo+" 已创建,请更换COM号");
				this.comText.forceFocus();
				return;
			}
		}
		if (baseStation == null) baseStation = new BaseStation();
		baseStation.setName(name);
		baseStation.setComCode("COM"+comNo);
		baseStation.setStatus("1");
		// The digit also serves as the sequence, so input "4" gives comCode "COM4" and seq 4.
		// parseInt cannot fail because of the one-digit check above.
		baseStation.setSeq(Integer.parseInt(comNo));
		// Saving comes before super.okPressed, so if the service throws, the dialog does not
		// close.
		baseStationService.saveOrUpdate(baseStation);
		super.okPressed();
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		Shell shell =  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		// Centres the dialog over the active workbench window. With the window at x=100 and 800
		// wide, and a dialog 300 wide, x = 100 + (800 - 300) / 2 = 350; y is worked out the same
		// way from heights.
		int x = shell.getLocation().x + (shell.getBounds().width - getInitialSize().x) / 2;
		int y =  shell.getLocation().y + (shell.getBounds().height - getInitialSize().y) / 2;
		return new Point(x, y);
	}

}
