package com.veldanex.server.service;

/**
 * Stand-in for the POS host's module service adapter: a module that needs no work on install
 * overrides nothing.
 */
public class BundleInfoAdapter implements IBundleInfoService {

	@Override
	public void doBusinessWhetherInstall() {
	}
}
