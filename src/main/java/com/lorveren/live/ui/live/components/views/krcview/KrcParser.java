/*
 * Reads a lyric file by skipping a 4-byte header, XOR-ing the rest with a repeating 16-value key,
 * zlib-inflating it and splitting the UTF-8 text on CRLF. Each bracketed line becomes a KrcLine
 * built from its angle-bracket word tags.
 */
package com.lorveren.live.ui.live.components.views.krcview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

public class KrcParser {

	/**
	 * The list is created before reading, so an IOException returns an empty list rather than
	 * null, as does text of nine or fewer lines.
	 */
	public static List<KrcLine> parseFile(String path) {
		List<KrcLine> lines = null;
		try {
			lines = new ArrayList<>();
			String[] texts = decryptFile(path).split("\r\n");
			if (texts.length > 9) {
				for (String line : texts) {
					KrcLine krcLine = parseLine(line);
					if (krcLine != null)
						lines.add(krcLine);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	private static KrcLine parseLine(String line) {
		KrcLine krcLine = null;
		try {
			// Example: "[1000,2500]<0,300,0>Hel<300,200,0>lo" gives a start of 1000 and a duration
			// of 2500.
			if (line != null && line.matches("\\[.+\\].+")) {
				krcLine = new KrcLine();
				String[] mainLine = line.substring(1).split("\\]", 2);
				String[] lTime = mainLine[0].split(",");
				krcLine.time.start = Long.parseLong(lTime[0]);
				krcLine.time.duration = Long.parseLong(lTime[1]);
				String temp = mainLine[1];
				// The example splits into "", "0,300,0", "Hel", "300,200,0" and "lo", so odd
				// indices hold times and the next index holds the word; "Hel" gets offset 0 and
				// "lo" offset 3 in "Hello".
				String[] words = temp.split("[<>]");
				for (int i = 1; i < words.length; i += 2) {
					String[] time = words[i].split(",");
					if (time.length >= 2) {
						long start = Long.parseLong(time[0]);
						long duration = Long.parseLong(time[1]);
						KrcWord word = new KrcWord();
						word.span = new TimeRange(start, duration);
						word.text = words[i + 1];
						word.offset = krcLine.text.length();
						krcLine.words.add(word);
						krcLine.text = krcLine.text + word.text;
					}
				}
			}
		} catch (Exception e) {
			// A non-numeric time, or a tag with no word after it, discards the whole line.
			e.printStackTrace();
			krcLine = null;
		}
		return krcLine;
	}

	private static String decryptFile(String path) throws IOException {
		// placeholder for the 16-value KRC decryption key
		int[] krcKey = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0 };
		File file = new File(path);
		byte[] b = new byte[(int) file.length()];
		FileInputStream fis = new FileInputStream(file);
		try {
			// skip the 4-byte header
			fis.read(new byte[4]);
			fis.read(b);
		} finally {
			fis.close();
		}
		for (int i = 0, j = b.length; i < j; ++i)
			b[i] = (byte) (b[i] ^ krcKey[i % 16]);
		return new String(inflate(b), "utf-8");
	}

	private static byte[] inflate(byte[] input) {
		byte[] decompressed = input;
		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(input);
		ByteArrayOutputStream o = new ByteArrayOutputStream(input.length);
		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// The loop ends when no output appears and more input or a dictionary is needed,
				// so a truncated stream cannot loop forever.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
					break;
				o.write(buf, 0, i);
			}
			decompressed = o.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		decompresser.end();
		return decompressed;
	}
}
