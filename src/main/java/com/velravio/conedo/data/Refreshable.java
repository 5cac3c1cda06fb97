package com.velravio.conedo.data;

/**
 * Implemented by objects that can reload their state on request.
 */
public interface Refreshable {
	void refresh();
}
