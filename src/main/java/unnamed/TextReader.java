package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Line-oriented text reader for arbitrary input streams.
 *
 * <p>Provides simple line extraction from an {@link InputStream}.</p>
 */
public final class TextReader {
    private InputStreamReader reader;
    private String str;
    private int pos = 0;
    private int end;
    private boolean eof = false;

    /**
     * Create a reader from a stream.
     *
     * @param is input stream
     * @throws UnsupportedEncodingException if UTF-8 is not supported
     * @throws IOException if stream I/O fails
     */
    public TextReader(InputStream is) throws UnsupportedEncodingException,
            IOException {

            // The whole stream is read into memory here, in 2000-char chunks, before any line is
            // returned.
            reader = new InputStreamReader(is, "UTF-8");
            str = new String();
            char buffer[] = new char[2000];
            int count = 0;
            try {
                while((count = reader.read(buffer, 0, buffer.length)) != -1) {
                    str = str.concat(new String(buffer, 0, count));
                }
            }
            catch(Exception e) {
                // A read error is only logged; lines are then served from the text read so far.
                Screen.log("Exception reading: " + e.getMessage());
            }

            // strip a leading byte order mark, also in its mis-decoded forms
            if (str.indexOf("\u010f\u00bb\u017c") == 0 || str.indexOf(0x00efbbbf) == 0) {
                str = str.substring(3, str.length());
            }
            if (str.indexOf(0x0000feff) == 0) {
                str = str.substring(1, str.length());
            }

    }

    /**
     * Return the next line.
     *
     * @return next line
     * @throws EOFException when no more lines
     * @throws IOException if stream I/O fails
     */
    public final String readLine() throws EOFException, IOException {
        if (eof) {
            throw new EOFException();
        }
        // Only '\r' ends a line; a '\n' right after it is skipped, but a lone '\n' stays inside
        // the line.
        end = str.indexOf('\r', pos);
        String line;
        if (end == -1 && !eof) {
            eof = true;
            // The segment after the last '\r' is returned once, and the next call throws
            // EOFException; text ending in "\r\n" therefore yields an empty final line first.
            line = str.substring(pos, str.length());
        } else {
            line = str.substring(pos, end);
        }
        pos = end;
        pos++;
        if (pos < str.length() && str.charAt(pos) == '\n') {
            pos++;
        }
        return line;
    }

    /**
     * Close the underlying stream.
     *
     * @throws IOException if closing fails
     */
    public final void close() throws IOException {
        reader.close();
    }
}
