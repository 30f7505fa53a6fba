/*
 * Builds a multipart/form-data request body in memory, along with the request headers that name
 * its boundary. getHeaders and buildMultipartBody both use the BOUNDARY constant, so a body is
 * only readable when sent with those headers. Each MultipartParam holding a String becomes a text
 * field. Each one holding a File becomes an application/octet-stream part whose bytes are copied
 * from disk. Checked exceptions from writing or reading are rethrown unchanged through
 * sneakyThrow, so neither public method declares them.
 */
package com.renvozo.libmtsns.framwork.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class MultipartUtils {
	/**
	 * The same constant appears in the Content-Type header and in every delimiter line of the
	 * body, so changing it here keeps the two in step.
	 */
	private static final String BOUNDARY = "AxKhTmLbOuNdArY12aX";
	/** 换行符 */
	private static final String CRLF = "\r\n";
	/** 双横线 */
	private static final String TWO_HYPHENS = "--";
	private static final int BUFFER_SIZE = 1024 * 2;

	public static final String ENCODING = "UTF-8";

	/**
	 * Builds a new map on each call, so a caller can add its own headers without changing what
	 * later callers get.
	 */
	public static HashMap<String, Object> getHeaders() {
		HashMap<String, Object> headers;
		headers = new HashMap<String, Object>();

		headers.put("Connection", "Keep-Alive");
		headers.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

		return headers;
	}

	/**
	 * Writes the delimiter line "--" + BOUNDARY + CRLF that opens each part.
	 */
	private static void writeBoundary(ByteArrayOutputStream bos) {
		try {
			bos.write(TWO_HYPHENS.getBytes(ENCODING));
			bos.write(BOUNDARY.getBytes(ENCODING));
			bos.write(CRLF.getBytes(ENCODING));
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * The first CRLF ends the last header line and the second leaves the blank line that separates
	 * the part's headers from its content.
	 */
	private static void writeDoubleCrlf(ByteArrayOutputStream bos) {
		try {
			bos.write(CRLF.getBytes(ENCODING));
			bos.write(CRLF.getBytes(ENCODING));
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * For one String param named "a" with value "1", the body is CRLF, "--" BOUNDARY CRLF, the
	 * Content-Disposition line, CRLF CRLF, "1" CRLF, and then "--" BOUNDARY "--" CRLF; a null or
	 * empty array yields only the leading CRLF and that closing line.
	 */
	public static byte[] buildMultipartBody(MultipartParam... multipartBody) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write(CRLF.getBytes(ENCODING));
			if (multipartBody != null && multipartBody.length > 0) {
				for (final MultipartParam param : multipartBody) {
					// A skipped param writes nothing at all, not even a boundary.
					if (param == null || param.getValue() == null) {
						continue;
					}

					writeBoundary(bos);
					if (param.getValue() instanceof String) {
						bos.write(("Content-Disposition: form-data; name=\"" + param.name + "\"").getBytes(ENCODING));
						writeDoubleCrlf(bos);

						bos.write(((String) param.getValue()).getBytes(ENCODING));
						bos.write(CRLF.getBytes(ENCODING));
					} else if (param.getValue() instanceof File) {
						// String concatenation turns a null file name into the text "null" in the
						// filename attribute.
						bos.write(("Content-Disposition: form-data; name=\"" + param.name + "\";filename=\""
								+ param.getFileName() + "\"")
								.getBytes(ENCODING));

						bos.write(CRLF.getBytes(ENCODING));
						bos.write("Content-Type: application/octet-stream".getBytes(ENCODING));

						writeDoubleCrlf(bos);

						BufferedInputStream bis = null;
						try {
							bis = new BufferedInputStream(new FileInputStream((File) param.getValue()));
							byte[] buff = new byte[BUFFER_SIZE];
							int readed = 0;
							// Files are copied in 2 KB chunks. If reading fails the error is logged
							// and rethrown, so no body with a partial file part is returned.
							while ((readed = bis.read(buff, 0, BUFFER_SIZE)) != -1) {
								bos.write(buff, 0, readed);
							}
						} catch (Exception e) {
							SNSLog.a(e.getMessage());
							throw sneakyThrow(e);
						} finally {
							if (bis != null) {
								try {
									bis.close();
								} catch (Exception e) {
									SNSLog.a(e.getMessage());
								}
							}
						}
						// Ends the file content so that the next delimiter starts on its own line.
						bos.write(CRLF.getBytes(ENCODING));
					}

				}
			}

			// The trailing "--" after the boundary marks the close of the whole body.
			bos.write(TWO_HYPHENS.getBytes(ENCODING));
			bos.write(BOUNDARY.getBytes(ENCODING));
			bos.write(TWO_HYPHENS.getBytes(ENCODING));

			bos.write(CRLF.getBytes(ENCODING));

			bos.flush();

			return bos.toByteArray();
		} catch (Exception e) {
			SNSLog.a(e.getMessage());
			throw sneakyThrow(e);
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				// closing a ByteArrayOutputStream has no effect
			}
		}
	}

	/** Rethrows the given exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the exception is thrown as it is; callers write
		// "throw sneakyThrow(e)" only so that the compiler treats that path as ending.
		throw (T) thrown;
	}

	/**
	 * A form field name paired with a String or File value; fileName is written into the part only
	 * when the value is a File.
	 */
	public static class MultipartParam {
		private String name;
		private Object value;
		private String encoding = "UTF-8";
		private String fileName;

		public MultipartParam(String name, Object value) {
			super();
			this.name = name;
			this.value = value;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Object getValue() {
			return value;
		}

		public String getEncoding() {
			return encoding;
		}

		public String getFileName() {
			return fileName;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public void setEncoding(String encoding) {
			this.encoding = encoding;
		}

		public MultipartParam(String name, String fileName, Object value) {
			super();
			this.name = name;
			this.fileName = fileName;
			this.value = value;
		}

		public MultipartParam(String name, String fileName, Object value, String encoding) {
			super();
			this.name = name;
			this.fileName = fileName;
			this.value = value;
			this.encoding = encoding;
		}

	}

}
