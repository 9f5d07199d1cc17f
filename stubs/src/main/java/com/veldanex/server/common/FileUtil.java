package com.veldanex.server.common;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.osgi.framework.Bundle;

/**
 * Stand-in for the POS host's file helper.
 */
public class FileUtil {

	/**
	 * The file URL of an entry of a bundle installed from a folder, spelled as Path.toUri() does
	 * (file:///…), a folder with a trailing slash.
	 */
	public static String getFilePath(Bundle bundle, String path) {
		String location = bundle.getLocation().replaceFirst("^reference:", "");
		return Paths.get(URI.create(location)).resolve(path).toUri().toString();
	}

	public static void copyFile(String src, String dest) {
		try {
			Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
