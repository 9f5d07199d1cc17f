package com.veldanex.server.service;

/**
 * Stand-in for the POS host's module service, which the POS calls when it installs a module.
 */
public interface IBundleInfoService {

	void doBusinessWhetherInstall();
}
