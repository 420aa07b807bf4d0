/*
 * Checks several fenronia.util helpers in one test, and CommandOutput in two edge cases: a command
 * that writes more to stderr than a pipe holds before stdout ends, and a thread already
 * interrupted while waiting for exit. Commands run through sh -c. The fields helper turns a
 * FieldTokenizer into a list.
 */
package fenronia.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/** Run a command, dates, memory figures, byte arrays, field tokenizer. */
public class UtilJobsTest {

    /**
     * Collects the tokens in order, keeping any empty ones the tokenizer returns.
     */
    static List<String> fields(FieldTokenizer tokens) {
        List<String> fields = new ArrayList<String>();
        while (tokens.hasMoreTokens()) {
            fields.add(tokens.nextToken());
        }
        return fields;
    }

    @Test
    public void commandDatesMemoryBytesAndFields() throws Exception {
        CommandOutput out = CommandOutput.get(new String[] {"sh", "-c", "echo hello world; echo oops >&2; exit 3"});
        assertEquals("hello world\n", out.getStdOut());
        assertEquals("oops\n", out.getStdErr());
        assertEquals(3, out.getExitValue());
        // Positions count from 1 in the output "a b c d", so 2 and 4 give b and d; 9 is beyond the
        // last token and gives null.
        assertArrayEquals(new String[] {"b", "d", null}, CommandOutput.getTokenizedStdOut("echo a b c d", new int[] {2, 4, 9}));

        int year = Calendar.getInstance(DateUtils.GMT).get(Calendar.YEAR);
        // With current year Y, the two-digit (Y+10)%100 maps back to Y+10 and (Y-40)%100 maps back
        // to Y-40.
        assertEquals(year + 10, DateUtils.centurize((year + 10) % 100));
        assertEquals(year - 40, DateUtils.centurize((year - 40) % 100));
        assertTrue(DateUtils.sameDay(new Date(0), new Date(DateUtils.MS_PER_DAY - 1)));
        // In GMT both instants fall on the first day; in GMT+1 the epoch is 01:00 on that day, and
        // the second instant is 00:59:59.999 on the next day.
        assertFalse(DateUtils.sameDay(new Date(0), new Date(DateUtils.MS_PER_DAY - 1), TimeZone.getTimeZone("GMT+1")));

        Memory heap = new Memory(16, Memory.MB);
        // The constructor's MB is 2^20 bytes, while the string "16 MB" parses to 16,000,000. 4 MB
        // of 16 MB is 25 percent.
        assertEquals(16L << 20, heap.getLong());
        assertEquals(25.0, Memory.percentage(new Memory(4, Memory.MB), heap), 0.0);
        assertEquals(16000000L, new Memory("16 MB").getLong());
        MemoryFormat format = new MemoryFormat();
        // 1536 is 1.5 × 1024, so the binary KiB unit is used in both directions.
        assertEquals("1.5 KiB", format.format(1536L));
        assertEquals(1536L, format.parseMemory("1.5 KiB"));

        ByteArray record = new ByteArray(8);
        // The string is padded with spaces (20 20) to fill its 4 bytes. -2 in 2 bytes is ff fe,
        // and 258 is 0x0102, stored high byte first.
        record.put("AB", 0, 4);
        record.put(-2, 4, 2);
        record.put(258L, 6, 2);
        assertEquals("AB", record.getString(0, 4));
        assertEquals(-2, record.getInt(4, 2));
        assertEquals(65534, record.getUnsignedInt(4, 2));
        assertEquals("41 42 20 20 ff fe 01 02", record.toString());

        // Adjacent delimiters and a trailing delimiter each produce an empty field.
        assertEquals(List.of("a", "", "b", ""), fields(new FieldTokenizer("a,,b,", ",")));
        // The two-character delimiter "::" is taken as one unit, so "::::" yields one empty field.
        assertEquals(List.of("x", "y", "", "z"), fields(new FieldTokenizer("x::y::::z", "::", true)));
    }

    /**
     * If stderr were read only after stdout ended, the command would block on a full pipe and
     * never finish; the timeout turns that hang into a failure.
     */
    @Test(timeout = 20000)
    public void commandWritingMuchErrorOutputBeforeItsOutputEnds() throws Exception {
        // More error output than a pipe holds, written before stdout ends.
        CommandOutput out = CommandOutput.get(new String[] {"sh", "-c", "head -c 200000 /dev/zero | tr '\\0' x >&2; echo done"});
        assertEquals("done\n", out.getStdOut());
        // 200000 x's with no newline come back as 200001 characters, so the captured stream ends
        // its last line with a newline.
        assertEquals(200001, out.getStdErr().length());
        assertEquals(0, out.getExitValue());
    }

    @Test(timeout = 20000)
    public void commandInterruptedBeforeItsExitGivesNoExitValue() throws Exception {
        // The command closes its output at once, so the interrupt lands while waiting for its exit.
        Thread.currentThread().interrupt();
        try {
            CommandOutput.getExitValue(new String[] {"sh", "-c", "exec >&-; sleep 2"});
            fail("an interrupted command gave an exit value");
        } catch (java.io.InterruptedIOException expected) {
        }
        // Thread.interrupted() also clears the flag, so the interrupt does not leak into later
        // tests.
        assertTrue(Thread.interrupted());
    }
}
