/*
 * Builds the base-station settings group: a checkbox table of normal base stations with add, edit
 * and delete buttons beside it. Each button reads the table's checked rows through a new
 * CheckboxTableViewer on the same table. It then opens BaseStationDialog or calls the station
 * service, and reloads the whole table from findAllNormalStation. Deletion asks the machine
 * service first, so a station that still has devices linked to it is kept.
 */
package com.veldanex.diancaibao.preferences;

import com.veldanex.diancaibao.dialog.BaseStationDialog;
import com.veldanex.diancaibao.provider.BaseStationTableLabelProvider;
import com.veldanex.diancaibao.provider.ContentProvider;
import com.veldanex.server.common.MouseAdapterForTable;
import com.veldanex.server.po.BaseStation;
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

public class BaseStationSetComposite {

	/**
	 * Container the group is added to; its shell also parents the station dialogs.
	 */
	private Composite parent;
	
	/**
	 * Its input is the list of normal stations, and every button action ends by reloading it.
	 */
	private TableViewer tableViewer;
	
	private ServiceFactory serviceFactory;
	private CftBaseStationService baseStationService;
	private CftElecMachineService machineService;
	
	private CMButton addBtn;
	private CMButton editBtn;
	private CMButton delBtn;
	
	public BaseStationSetComposite(Composite parent) {
		this.parent = parent;
		
		// The services must be set before createControl, because that method loads table data
		// straight away.
		serviceFactory = ServiceFactory.getInstance();
		baseStationService = serviceFactory.getBaseStationService();
		machineService = serviceFactory.getElecMachineService();
		
		createControl();
	}

	private void createControl() {
		Group baseStationGroup = new Group(parent, SWT.NONE);
		baseStationGroup.setText("基站设置");
		// Two columns: the table goes in the first and the three buttons stack in the second.
		baseStationGroup.setLayout(new GridLayout(2, false));
		baseStationGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// 创建表格
		tableViewer = new TableViewer(baseStationGroup, SWT.BORDER
				| SWT.FULL_SELECTION | SWT.MULTI | SWT.CHECK);
		Table table = tableViewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		GridData tableGd = new GridData(GridData.FILL_BOTH);
		// Spanning three rows lets the add, edit and delete buttons sit one per row beside the
		// table.
		tableGd.verticalSpan = 3;
		table.setLayoutData(tableGd);
		
		CMTableColumn allCheckColumn = new CMTableColumn(table, SWT.NONE, SWT.CENTER, false, 50, "全选");
		new CMTableColumn(table, SWT.NONE, SWT.CENTER, false, 0, "ID");
		new CMTableColumn(table, SWT.NONE, SWT.LEFT, true, 100, "基站自定义名称");
		new CMTableColumn(table, SWT.NONE, SWT.CENTER, true, 100, "COM口号");
		
		initAllCheckColumn(allCheckColumn,tableViewer);
		
		table.addMouseListener(new MouseAdapterForTable(tableViewer));
		// 设置表格标签提供者和内容提供者
		tableViewer.setLabelProvider(new BaseStationTableLabelProvider());
		tableViewer.setContentProvider(new ContentProvider());

		// Rows are loaded before the buttons exist; button listeners are attached last.
		refreshTableData();
		
		addBtn = new CMButton(baseStationGroup, SWT.PUSH, "新增");
		editBtn = new CMButton(baseStationGroup, SWT.PUSH, "修改");
		delBtn = new CMButton(baseStationGroup, SWT.PUSH, "删除");
		
		initButtonListener();
	}

	/**
	 * Replaces the viewer input with a new query rather than updating rows in place, so records
	 * saved by the dialogs or removed by delete appear.
	 */
	private void refreshTableData() {
		List<BaseStation> list = baseStationService.findAllNormalStation();
		tableViewer.setInput(list);// 重新设置需要显示在表格中数据源
		tableViewer.refresh();// 重新刷新表格
	}
	
	/**
	 * 初始化表头的全选按钮
	 * @param column
	 */
	private void initAllCheckColumn(CMTableColumn column, final TableViewer tableViewer) {
		if(column!=null) {
			column.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Wraps the existing table to read and set its check states; no new widget is
					// created.
					CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
						Table table = tableViewer.getTable();
						// Toggle: unless every row is checked, check them all; when all are
						// checked, clear them all. With 3 rows and 2 checked, one click checks all
						// 3 and the next click clears them. With an empty table 0 equals 0, so the
						// clear branch runs.
						if(ctv!= null && ctv.getCheckedElements().length != table.getItemCount()) {
							ctv.setAllChecked(true);
							return;
						}
						if(ctv!= null && ctv.getCheckedElements().length == table.getItemCount()) {
							ctv.setAllChecked(false);
							return;
						}
					}
				});
		}
	}
	
	private void initButtonListener() {
		addBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Limits the station count to 4, counted from the rows currently shown.
				if(tableViewer.getTable().getItemCount() == 4) {
					MsgDialog.openInformation(null, "新增基站", "最多添加4个基站");
					return;
				}
				
				// A null station opens the dialog for a new record.
				BaseStationDialog dialog = new BaseStationDialog(parent.getShell(), null);
				dialog.open();
				refreshTableData();
			}
		});
		
		editBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
				Object[] selectedRows = ctv.getCheckedElements() ; // 获取复选框被选中的项目 并同时转换为Object类型数组
				// Edit uses checked rows, not the highlighted selection, and needs exactly one.
				if(selectedRows.length == 0) {
					MsgDialog.openInformation(null, "修改提示", "请选择要修改的记录!");
					return;
				}
				if(selectedRows.length > 1) {
					MsgDialog.openInformation(null, "修改提示", "只能选择一行进行修改!");
					return;
				}
				// Rows are BaseStation objects, as supplied by refreshTableData.
				BaseStation station = (BaseStation) selectedRows[0];
				BaseStationDialog dialog = new BaseStationDialog(parent.getShell(), station);
				dialog.open();
				refreshTableData();
			}
		});
		
		delBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				CheckboxTableViewer ctv = new CheckboxTableViewer(tableViewer.getTable());
				Object[] selectedRows = ctv.getCheckedElements() ; // 获取复选框被选中的项目 并同时转换为Object类型数组
				if(selectedRows.length == 0) {
					MsgDialog.openInformation(null, "删除提示", "请选择要删除的记录");
					return;
				}
				if(!MsgDialog.openConfirm(null, "确认删除", "您确认要删除所选记录吗?")){
					return;
				}
				try {
					boolean allDeleted = true;
					// Each checked station is handled on its own: a station with linked machines
					// gets its own notice and is skipped, and the others are deleted.
					for (int i = 0; i < selectedRows.length; i++){
						BaseStation station = (BaseStation) selectedRows[i];
						List<ElecMachine> list = machineService.findByBaseStationId(station.getId());
						if(list!=null&&list.size()>0){
							MsgDialog.openInformation(null, "删除提示", "基站:"+station.getName()+",共有"+list.size()+"个设备与之关联,不能直接删除");
							allDeleted = false;
						}else{
							baseStationService.delete(station);
						}
					}
					// The success message shows only if no station was skipped; an exception ends
					// the loop and shows the failure message instead.
					if(allDeleted){
						MsgDialog.openInformation(null, "删除提示", "删除成功！");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					MsgDialog.openInformation(null, "删除提示", "删除失败！");
				}
				
				// Reloads after every outcome, so deletes finished before a skip or an exception
				// show up.
				refreshTableData();
			}
		});
	
	}

}
