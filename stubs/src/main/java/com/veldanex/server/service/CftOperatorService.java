package com.veldanex.server.service;

/**
 * Stand-in for the POS host's operator service; the plug-in holds it but calls nothing on it.
 */
public class CftOperatorService {
}
