/*
 * Estimates overall CPU load as a percent from 0 to 100. Before Android 8.0 it compares the busy
 * and total time counters in the first line of /proc/stat with those seen on the previous call.
 * From 8.0 on it averages, over all configured cores, where each core's current frequency lies
 * between its minimum and maximum. Both paths keep state in static fields between calls and are
 * synchronized on the class, and any read or parse failure counts as 0.
 */
package com.lorrafen.edm;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.Keep;

import java.io.RandomAccessFile;

@SuppressWarnings("unused")
@Keep
public final class CpuUtils {

    @Keep
    private final static String FREC_CUR = "scaling_cur";

    @Keep
    private final static String FREC_MIN = "cpuinfo_min";

    @Keep
    private final static String FREC_MAX = "cpuinfo_max";

    /**
     * Total time from the previous /proc/stat sample; 0 means no sample has been taken yet.
     */
    @Keep
    private static long totalPrev;

    @Keep
    private static long workPrev;

    /**
     * Created on the first frequency-based call, one entry per configured core, and reused so each
     * core's limits are read only once.
     */
    @Keep
    private static Freq[] coresFreq;


    /**
     * Frequency limits and last reading for one core, addressed by its core number.
     */
    @Keep
    public static class Freq {

        @Keep
        private int min;

        @Keep
        private int max;

        @Keep
        private int cur;


        @Keep
        public int update(int cpuNumber) {
            cur = readCpuFreq(cpuNumber, FREC_CUR);
            // Limits are reread only while they are 0, so a failed read is retried on the next
            // call.
            if (min == 0) {
                min = readCpuFreq(cpuNumber, FREC_MIN);
            }

            if (max == 0) {
                max = readCpuFreq(cpuNumber, FREC_MAX);
            }

            // Example: min 300000, max 2000000, cur 1150000 gives 100 * 850000 / 1700000 = 50; any
            // missing value or a zero range yields 0.
            if (max > 0 && max - min > 0 && cur > 0 && min > 0) {
                return (100 * (cur - min)) / (max - min);
            }
            return 0;
        }


        private Freq() {
        }
    }


    @Keep
    public static int getCpuUsage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return getCoresUsageFromStat();
        } else {
            return getCoresUsageGuessFromFreq();
        }
    }


    @Keep
    private static synchronized int getCoresUsageFromStat() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            // With limit 9, fields 1 to 3 are user, nice and system time and 4 to 7 idle, iowait,
            // irq and softirq; the remaining fields stay joined in the last token.
            String[] toks = load.split("[ ]+", 9);//cpu  5343596 28478 0 152609268 0 0 0 0 0 0
            reader.close();
            long work1 = sum(toks, 1, 3);
            long total1 = work1 + sum(toks, 4, 7);
            int usage = 0;
            // The first call only stores a sample and returns 0. Example: busy time rising by 200
            // while total rises by 800 gives 25.
            if (totalPrev != 0) {//history available
                long total = total1 - totalPrev;
                long work = work1 - workPrev;
                if (work <= 0 || total <= 0) {//some error happened
                    usage = 0;
                } else {
                    usage = (int) (work * 100f / (float) total);
                }
                if (usage > 100) usage = 100;
                if (usage < 0) usage = 0;
            }
            workPrev = work1;
            totalPrev = total1;

            return usage;
        } catch (Exception e) {
            return 0;
        }
    }


    @Keep
    private static synchronized int getCoresUsageGuessFromFreq() {
        if (coresFreq == null) {
            // Counts configured cores, not only online ones; a core whose files can't be read adds
            // 0 to the sum.
            coresFreq = new Freq[(int) Os.sysconf(OsConstants._SC_NPROCESSORS_CONF)];
            for (byte i = 0; i < coresFreq.length; i++) {
                coresFreq[i] = new Freq();
            }
        }

        int usage = 0;
        for (int i = 0; i < coresFreq.length; i++) {
            usage += coresFreq[i].update(i);
        }
        // Guards the division when sysconf reports no cores.
        if (coresFreq.length > 0) {
            usage = usage / coresFreq.length;
        }
        return usage;
    }


    /**
     * Sums tokens start to end inclusive; a non-numeric token throws, which getCoresUsageFromStat
     * turns into 0.
     */
    @Keep
    private static long sum(String[] values, int start, int end) throws NumberFormatException {
        long sum = 0;
        for (int i = start; i <= end; i++) {
            sum += Long.parseLong(values[i]);
        }
        return sum;
    }


    @Keep
    private static int getCpuFreq(int cpuNumber, String what) {
        // Example: core 2 with scaling_cur reads
        // /sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq.
        String path = "/sys/devices/system/cpu/cpu" + cpuNumber + "/cpufreq/" + what + "_freq";
        try {
            RandomAccessFile reader = new RandomAccessFile(path, "r");
            String load = reader.readLine();
            reader.close();
            return Integer.parseInt(load);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int readCpuFreq(int cpuNumber, String what) {
        return getCpuFreq(cpuNumber, what);
    }
}
