/*
 * Row source for table loads: parse first, then read ContentValues while hasNext holds.
 */
package tw.obmebex.desktop.db;

import android.content.ContentValues;

import java.io.IOException;

abstract class RowReader {
	public abstract ContentValues current();

	public abstract boolean hasNext();

	public abstract void parse() throws IOException;
}
