/*
 * Shows ElecMachine records in a checkbox table inside a titled group, with buttons to add, edit
 * and delete them. createControl builds the table and loads it from
 * machineService.findAllDiancaibao(). It then wires the three buttons, and every button path ends
 * in refreshTableData, which reloads the full list. Edit and delete act on checked rows, not
 * highlighted ones, and a click on the first column header checks or unchecks every row. Adding is
 * blocked once the row count reaches concurrencyNum.
 */
package com.veldanex.diancaibao.preferences;

import com.veldanex.diancaibao.dialog.DCBMachineDialog;
import com.veldanex.diancaibao.provider.ContentProvider;
import com.veldanex.diancaibao.provider.ElecMachineTableLabelProvider;
import com.veldanex.server.common.MouseAdapterForTable;
import com.veldanex.server.po.ElecMachine;
import com.veldanex.server.service.CftBaseStationService;
import com.veldanex.server.service.CftElecMachineService;
import com.veldanex.server.service.ServiceFactory;

import java.util.List;

import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.CMButton;
import org.eclipse.swt.widgets.CMTableColumn;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;

/**
 * 设置点菜宝设备信息Composite
 */
public class MachineSetComposite {

	private Composite parent;
	/**
	 * Shared by every listener; its input is the ElecMachine list last loaded by refreshTableData.
	 */
	private TableViewer tableViewer;

	private ServiceFactory serviceFactory;
	private CftBaseStationService baseStationService;
	private CftElecMachineService machineService;

	private CMButton addBtn;
	private CMButton editBtn;
	private CMButton delBtn;
	/**
	 * Upper bound on table rows before 新增 refuses to open the dialog; the one-argument constructor
	 * keeps the default of 1.
	 */
	private int concurrencyNum = 1;

	/**
	 * Builds the controls at once, so the services must be fetched first, because createControl
	 * loads the table through machineService.
	 */
	public MachineSetComposite(Composite parent) {
		this.parent = parent;
		this.serviceFactory = ServiceFactory.getInstance();
		this.baseStationService = serviceFactory.getBaseStationService();
		this.machineService =  serviceFactory.getElecMachineService();
		createControl();
	}
	
	/**
	 * Same as the one-argument constructor but with a caller-supplied row limit; the limit is only
	 * read later, when 新增 is clicked.
	 */
	public MachineSetComposite(Composite parent,int concurrencyNum) {
		this.concurrencyNum = concurrencyNum;
		this.parent = parent;
		this.serviceFactory = ServiceFactory.getInstance();
		this.baseStationService = serviceFactory.getBaseStationService();
		this.machineService =  serviceFactory.getElecMachineService();
		createControl();
	}

	/**
	 * The group has two grid columns: the table fills the first and spans three rows so the three
	 * buttons stack in the second.
	 */
	private void createControl(){
		Group machineGroup = new Group(parent, SWT.NONE);
		machineGroup.setText("点菜机设置");
		machineGroup.setLayout(new GridLayout(2,false));
		machineGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		tableViewer = new TableViewer(machineGroup,  SWT.CHECK | SWT.MULTI | SWT.FULL_SELECTION
				| SWT.BORDER);
		Table tb = tableViewer.getTable();
		tb.setLinesVisible(true);
		tb.setHeaderVisible(true);
		GridData tableGd = new GridData(GridData.FILL_BOTH);
		tableGd.verticalSpan = 3;
		tb.setLayoutData(tableGd);

		// Column indices match ElecMachineTableLabelProvider: 0 holds only the checkbox, 1 the ID
		// (width 0, so hidden), then 2 to 5 name, machine number, factory number and base station.
		CMTableColumn allCheckTableColumn = new CMTableColumn(tb,SWT.NONE, SWT.CENTER,false, 50, "全选");
		new CMTableColumn(tb,SWT.NONE, SWT.CENTER,false, 0, "ID");
		new CMTableColumn(tb,SWT.NONE, SWT.LEFT,true, 100, "设备名称");
		new CMTableColumn(tb,SWT.NONE, SWT.CENTER,true, 100, "机号");
		new CMTableColumn(tb,SWT.NONE, SWT.CENTER,true, 100, "出厂编号");
		new CMTableColumn(tb,SWT.NONE, SWT.CENTER,true, 100, "关联基站");
		initAllCheckColumn(allCheckTableColumn,tableViewer);
		tb.addMouseListener(new MouseAdapterForTable(tableViewer));
		tableViewer.setLabelProvider(new ElecMachineTableLabelProvider());
		// Both providers must be set before refreshTableData, since JFace's setInput requires a
		// content provider.
		tableViewer.setContentProvider(new ContentProvider());

		refreshTableData();

		addBtn = new CMButton(machineGroup, SWT.PUSH, "新增");
		editBtn = new CMButton(machineGroup, SWT.PUSH, "修改");
		delBtn = new CMButton(machineGroup, SWT.PUSH, "删除");
		// Listeners are attached only after the buttons exist, as initButtonListener dereferences
		// all three fields.
		initButtonListener();
	}

	/**
	 * 全选事件处理
	 * @param column 
	 * @param tableViewer 
	 */
	private void initAllCheckColumn(CMTableColumn column,TableViewer tableViewer){
		if(column!=null){
			column.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Wraps the same table to read and set check states. If not every row is
					// checked, all become checked; otherwise all are unchecked. E.g. 3 rows with 2
					// checked become 3 checked, and a second click clears all three.
					CheckboxTableViewer ctv=new CheckboxTableViewer(tableViewer.getTable());
					Table table = tableViewer.getTable();
					if(ctv != null && ctv.getCheckedElements().length != table.getItemCount()){
						ctv.setAllChecked(true);
						// Returning here keeps the second test from seeing the new full count and
						// unchecking everything again.
						return;
					}
					if(ctv != null && ctv.getCheckedElements().length == table.getItemCount()){
						ctv.setAllChecked(false);
					}
				}
			});
		}
	}


	/**
	 * 刷新表格数据
	 */
	private void refreshTableData(){
		// Reloads the entire list from the service and replaces the viewer input, so the rows
		// reflect stored state after any add, edit or delete.
		List<ElecMachine> list = machineService.findAllDiancaibao();
		tableViewer.setInput(list);
		tableViewer.refresh();
	}

	/**
	 * 初始化按钮监听
	 */
	private void initButtonListener(){
		addBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Counts the rows last loaded, not a fresh query. With the default limit 1 and one
				// row, 1 >= 1, so the dialog is not opened.
				if (tableViewer.getTable().getItemCount()>=concurrencyNum) {
					MsgDialog.openInformation(null, "新增提示", "您当前最多支持"+concurrencyNum+"个点菜宝设备，如需升级请联系示例科技客服!");
					return;
				}
				// A null machine opens the dialog for a new record; the edit path passes the
				// checked ElecMachine instead.
				DCBMachineDialog dialog = new DCBMachineDialog(parent.getShell(), null);
				dialog.open();
				refreshTableData();
			}
		});

		editBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				CheckboxTableViewer ctv=new CheckboxTableViewer(tableViewer.getTable());
				// Exactly one checked row is required; zero or several show a message and return
				// without opening the dialog.
				Object[] selectedRows = ctv.getCheckedElements();
				if (selectedRows.length==0) {
					MsgDialog.openInformation(null, "修改提示", "请选择要修改的记录!");
					return;
				}
				if (selectedRows.length>1) {
					MsgDialog.openInformation(null, "修改提示", "只能选择一行进行修改!");
					return;
				}

				// The cast holds because the viewer input is the ElecMachine list from
				// findAllDiancaibao.
				ElecMachine machine = (ElecMachine)selectedRows[0];
				DCBMachineDialog dialog = new DCBMachineDialog(parent.getShell(), machine);
				dialog.open();
				refreshTableData();
			}
		});

		delBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				CheckboxTableViewer ctv=new CheckboxTableViewer(tableViewer.getTable());
				Object[] selectedRows = ctv.getCheckedElements();
				if (selectedRows.length==0) {
					MsgDialog.openInformation(null, "删除提示", "请选择要删除的记录");
					return;
				}
				// Nothing is deleted unless the user confirms.
				if (!MsgDialog.openConfirm(null, "确认删除", "您确认要删除所选记录吗?")) {
					return;
				}
				try{
					// Deletes one record per call. If a call throws, the loop stops there, later
					// rows are not attempted, and the failure message shows instead of the success
					// one.
					for(int i=0;i<selectedRows.length;i++) {
						machineService.delete((ElecMachine)selectedRows[i]);
					}
					MsgDialog.openInformation(null, "删除提示", "删除成功！");
				}catch (Exception ex){
					ex.printStackTrace();
					MsgDialog.openInformation(null, "删除提示", "删除失败！");
				}
				// Runs after success or failure, so the table shows whatever records remain.
				refreshTableData();
			}
		});
	}
}
