/*
 * Bundle activator for the 点菜宝 module. start() records the singleton, registers a
 * DianCaiBaoService under the module name, and copies the boli/TXT dictionary files to
 * Chinese-named copies. When the host calls the service's install hook, it seeds the
 * customer-remark dictionary from 客户要求表.txt once, guarded by a SysParam flag. getBasePath() lazily
 * resolves and caches the boli directory that the rest of the module builds file paths from.
 * stop() asks the WX_CLOSE handler to close WX.exe before the bundle stops.
 */
package com.veldanex.diancaibao;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.diancaibao.handler.MessageHandleFactory;
import com.veldanex.server.common.FileUtil;
import com.veldanex.server.po.SysParam;
import com.veldanex.server.service.BundleInfoAdapter;
import com.veldanex.server.service.CftDicDataService;
import com.veldanex.server.service.IBundleInfoService;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.service.SysParamService;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "cftcard.diancaibao";

	// 首次启动时需要初始化点菜宝客户要求字典数据，初始化标记保存在SysParam业务表中
	private static final String DINING_REMARK_DIC_INIT_CODE = "DINING_REMARK_DIC_INIT";

	private static Activator plugin;

	private static String basePath;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Must be set before copyDicFile(), which reaches the bundle through getDefault().
		plugin = this;

		// 注册osgi服务
		this.registerOSGIService(context);
		// 将boli/TXT下的字典文件复制为中文文件名
		copyDicFile();
	}

	/**
	 * 注册osgi服务
	 * 
	 * @param context
	 *            模块
	 */
	private void registerOSGIService(BundleContext context) {
		// 设置该bundle对应的模块名称，将模块与服务相关
		Hashtable<String, String> ht = new Hashtable<String, String>();
		// The service is registered with the property name=cftcard.diancaibao, which identifies
		// this module among IBundleInfoService registrations.
		ht.put("name", PLUGIN_ID);
		// 注册模块的servie
		context.registerService(IBundleInfoService.class, new DianCaiBaoService(), ht);
	}

	/**
	 * 将boli/TXT下的字典文件复制为中文文件名
	 */
	private void copyDicFile() {
		Map<String, String> nameMap = new HashMap<String, String>();
		nameMap.put("bfmcb.txt", "包房名称表.txt");
		nameMap.put("cpb.TXT", "菜品表.TXT");
		nameMap.put("cplbb.txt", "菜品类别表.txt");
		nameMap.put("cptcb.txt", "菜品套餐表.txt");
		nameMap.put("cptcnrb.txt", "菜品套餐内容表.txt");
		nameMap.put("dcj.txt", "点菜机.txt");
		nameMap.put("dxxb.txt", "短信息表.txt");
		nameMap.put("jdmc.txt", "酒店名称.txt");
		nameMap.put("khyqb.txt", "客户要求表.txt");
		nameMap.put("tjcpb.txt", "推荐菜品表.txt");
		nameMap.put("tjcpnrb.txt", "推荐菜品内容表.txt");
		nameMap.put("tclyb.txt", "退菜理由表.txt");
		nameMap.put("xgcpb.TXT", "新改菜品表.TXT");

		// substring(6) drops the first six characters of the path returned by
		// FileUtil.getFilePath, the same trimming getBasePath() applies.
		String srcDirectoryPath = FileUtil.getFilePath(getDefault()
				.getBundle(), "boli/TXT/");

		Iterator<String> keyIter = nameMap.keySet().iterator();
		// Each source file is copied to its Chinese name in the same directory. The copies are
		// independent, so HashMap's unordered iteration does not matter.
		while (keyIter.hasNext()) {
			String enFileName = keyIter.next();
			String cnFileName = nameMap.get(enFileName);
			FileUtil
					.copyFile(srcDirectoryPath.substring(6) + enFileName, srcDirectoryPath.substring(6) + cnFileName);
		}
	}

	/**
	 * 点菜宝模块服务实现，实现模块安装时业务操作
	 */
	class DianCaiBaoService extends BundleInfoAdapter {

		@Override
		public void doBusinessWhetherInstall() {
			// 模块安装时初始化系统点菜宝客户要求字典数据
			initDiningRemarkDicData();
			super.doBusinessWhetherInstall();
		}

		/**
		 * 模块安装时初始化系统点菜宝客户要求字典数据
		 */
		private void initDiningRemarkDicData() {
			CftDicDataService dicDataService = ServiceFactory.getInstance()
					.getDicDataService();
			SysParamService sysParamService = ServiceFactory.getInstance()
					.getSysParamService();
			List<SysParam> spList = sysParamService
					.getByCode(DINING_REMARK_DIC_INIT_CODE);
			// 根据系统参数数据有无判断是否为第一次启动
			if ( spList == null || spList.size() == 0) {
				// 读取boli中客户要求表.txt点菜宝备注字典数据，初始化到系统字典表中
				String requestFilePath = getBasePath() + "/TXT/客户要求表.txt";
				// The file read here is the Chinese-named copy made by copyDicFile() during
				// start(), read as GBK.
				String content = com.veldanex.diancaibao.common.FileUtil
						.readFile(requestFilePath, "GBK");
				dicDataService.initDiningRemarkInfo(content);
				// The flag is saved only after initDiningRemarkInfo returns. If reading or
				// importing throws, the next install attempt retries the import instead of
				// skipping it.
				sysParamService.save(new SysParam(DINING_REMARK_DIC_INIT_CODE,
						DINING_REMARK_DIC_INIT_CODE, "1"));
			}
		}
	}

	public void stop(BundleContext context) throws Exception {
		// After this line getDefault() returns null. getBasePath() does not depend on it, since it
		// looks the bundle up through Platform by PLUGIN_ID.
		plugin = null;
		// 关闭WX.exe
		MessageHandleFactory.getInstance()
				.getHandle(MessageType.WX_CLOSE)
				.handleMessage(MessageType.WX_CLOSE, "");

		super.stop(context);

	}

	public static Activator getDefault() {
		return plugin;
	}

	public static String getBasePath() {
		// isEmpty treats both null and "" as unresolved, so the path is computed on first use and
		// then reused from the static field.
		if (StringUtils.isEmpty(basePath)) {
			basePath = FileUtil
					.getFilePath(Platform.getBundle(PLUGIN_ID), "boli")
					.substring(6);
		}
		return basePath;
	}
}
