package com.dradelio.radb.devices;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Drops the control bytes that XML 1.0 forbids (all below 0x20 but TAB, LF and CR), which JAXB
 * writes unescaped from device titles and the XML parser then refuses. In UTF-8 these bytes never
 * occur inside a multi-byte sequence, so filtering bytes is safe.
 */
public class FixXMLInputStream extends FilterInputStream {

	public FixXMLInputStream(InputStream in) {
		super(in);
	}

	private static boolean isForbidden(int b) {
		return b >= 0 && b < 0x20 && b != '\t' && b != '\n' && b != '\r';
	}

	@Override
	public int read() throws IOException {
		int b;
		do {
			b = super.read();
		} while (isForbidden(b));
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n;
		do {
			n = super.read(b, off, len);
			if (n <= 0) return n;
			int kept = 0;
			for (int i = 0; i < n; i++) {
				if (!isForbidden(b[off + i])) b[off + kept++] = b[off + i];
			}
			n = kept;
		} while (n == 0);
		return n;
	}

	@Override
	public boolean markSupported() {
		return false;
	}
}
