package com.seltavel.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Parameters are appended straight after the message with no separator: fine("class:", "X") prints
 * "class:X", and a null prints "null".
 */
class MoreSimpleFormatter extends Formatter {
	// Creates a format like:
	// yyyyMMdd HH:mm:ss threadId LEVEL message parameters
	@Override
	public String format(LogRecord record) {
		String res;

		synchronized (this)
		{
			StringBuffer sb = new StringBuffer();

			// append date and time
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date date = new Date(record.getMillis());

			sb.append(sdf.format(date));

			// The id is that of the thread calling format, not the one stored in the record.
			sb.append(" " + Thread.currentThread().getId() + " ");

			// append level
			sb.append(record.getLevel());

			// append space
			sb.append(" ");

			// append message
			sb.append(record.getMessage());


			// append parameters for error message
			Object[] params = record.getParameters();
			if (params != null) {
				for (int iter=0; iter<params.length; iter++) {
					if(params[iter] == null)
						sb.append("null");
					else
					{
						// Throwables are printed through toString only, so no stack trace appears.
						sb.append(params[iter].toString());
					}
				}
			}
			sb.append("\n");

			res = sb.toString();
		}

		return res;
	}
}
