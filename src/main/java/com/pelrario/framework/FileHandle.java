package com.pelrario.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Named files in the game's own storage.
 */
public interface FileHandle {

	public InputStream read(String name) throws IOException;

	public OutputStream write(String name) throws IOException;
}
