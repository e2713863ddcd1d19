/*
 * Holds one channel's adjustable audio settings: mute, pass, phase, reset, volume, delay and
 * noise-gate values as plain ints, plus a high and a low HlFliterUI, a list of PkFliterUI bands
 * and a CompressorUI. The three nested types are non-static inner classes, so each instance
 * belongs to an enclosing ChParameter. Field initializers create the two filters and the
 * compressor, and the no-argument constructor then fills the band list through init. Accessors
 * hand out and store these objects and the list by reference, so a caller who edits a returned
 * band changes this channel's state.
 */
package com.garvevel.bean;

import com.garvevel.data.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChParameter {

    private int muteCtrl;
    private int passCtrl;
    private int phaseCtrl;
    private int resetCtrl;
    private int volume;
    private int delay;
    private int noiseGate;
    /**
     * The field initializer runs before any constructor body, so even the full constructor first
     * builds this default and then replaces it with its argument.
     */
    private HlFliterUI hFliter = new HlFliterUI();
    private HlFliterUI lFliter = new HlFliterUI();
    /**
     * Field initialization leaves this null and only init fills it, so after the full constructor
     * it is exactly the list passed in, which may be null or of any length.
     */
    private List<PkFliterUI> pkFliterList;
    /**
     * Inside this class the simple name CompressorUI means the inner class below, not the
     * top-level com.garvevel.bean.CompressorUI.
     */
    private CompressorUI compressor = new CompressorUI();

    public ChParameter() {
        // Only the bands need work here, because hFliter, lFliter and compressor already hold
        // defaults from their initializers.
        init();
    }

    /**
     * Skips init, so every component, including the band list, comes from the caller and is stored
     * without copying. The filter and compressor types are inner classes, so code outside this
     * class needs an existing ChParameter to build them, e.g. outer.new HlFliterUI(0, 0, 20).
     */
    public ChParameter(int muteCtrl, int passCtrl, int phaseCtrl, int resetCtrl, int volume, int delay, HlFliterUI hFliter, HlFliterUI lFliter, List<PkFliterUI> pkFliterList, CompressorUI compressor, int noiseGate) {
        this.muteCtrl = muteCtrl;
        this.passCtrl = passCtrl;
        this.phaseCtrl = phaseCtrl;
        this.resetCtrl = resetCtrl;
        this.volume = volume;
        this.delay = delay;
        this.hFliter = hFliter;
        this.lFliter = lFliter;
        this.pkFliterList = pkFliterList;
        this.compressor = compressor;
        this.noiseGate = noiseGate;
    }

    private void init() {
        this.pkFliterList = new ArrayList<PkFliterUI>();
        // The list ends up with exactly Constants.Param.EQ_BAND_NUM bands, or is empty if that
        // constant is zero or less.
        for (int i = 0; i < Constants.Param.EQ_BAND_NUM; i++) {
            // Each band starts from the PkFliterUI no-argument defaults: freq 20, q 40, gain
            // -2000.
            PkFliterUI pkFliter = new PkFliterUI();
            pkFliterList.add(pkFliter);
        }
    }

    public int getMuteCtrl() {
        return muteCtrl;
    }

    public void setMuteCtrl(int muteCtrl) {
        this.muteCtrl = muteCtrl;
    }

    public int getPassCtrl() {
        return passCtrl;
    }

    public void setPassCtrl(int passCtrl) {
        this.passCtrl = passCtrl;
    }

    public int getPhaseCtrl() {
        return phaseCtrl;
    }

    public void setPhaseCtrl(int phaseCtrl) {
        this.phaseCtrl = phaseCtrl;
    }

    public int getResetCtrl() {
        return resetCtrl;
    }

    public void setResetCtrl(int resetCtrl) {
        this.resetCtrl = resetCtrl;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public HlFliterUI gethFliter() {
        return hFliter;
    }

    public void sethFliter(HlFliterUI hFliter) {
        this.hFliter = hFliter;
    }

    public HlFliterUI getlFliter() {
        return lFliter;
    }

    public void setlFliter(HlFliterUI lFliter) {
        this.lFliter = lFliter;
    }

    /**
     * Returns the live list, not a copy, so adding or removing bands here changes the band count
     * for every holder of this object.
     */
    public List<PkFliterUI> getPkFliterList() {
        return pkFliterList;
    }

    public void setPkFliterList(List<PkFliterUI> pkFliterList) {
        this.pkFliterList = pkFliterList;
    }

    public CompressorUI getCompressor() {
        return compressor;
    }

    public void setCompressor(CompressorUI compressor) {
        this.compressor = compressor;
    }

    public int getNoiseGate() {
        return noiseGate;
    }

    public void setNoiseGate(int noiseGate) {
        this.noiseGate = noiseGate;
    }

    /**
     * Holds one band as raw ints, and the shown code applies no range checks to freq, q or gain.
     */
    public class PkFliterUI {
        private int freq, q, gain;

        public PkFliterUI() {
            this.freq = 20;
            this.q = 40;
            // Gain is written as a multiple of 100: -20 * 100 stores -2000.
            this.gain = -20 * 100;
        }

        public PkFliterUI(int freq, int q, int gain) {
            this.freq = freq;
            this.q = q;
            this.gain = gain;
        }

        public int getFreq() {
            return freq;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public int getQ() {
            return q;
        }

        public void setQ(int q) {
            this.q = q;
        }

        public int getGain() {
            return gain;
        }

        public void setGain(int gain) {
            this.gain = gain;
        }
    }

    public class CompressorUI {
        /**
         * Uses the same multiple-of-100 form as band gain, so the default stored is -3000. The
         * no-argument constructor keeps this value along with attack 30 and release 0.
         */
        private int threshold = -30 * 100;
        private int attack = 30;
        private int release = 0;

        public CompressorUI() {
        }

        public CompressorUI(int threshold, int attack, int release) {
            this.threshold = threshold;
            this.attack = attack;
            this.release = release;
        }

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public int getAttack() {
            return attack;
        }

        public void setAttack(int attack) {
            this.attack = attack;
        }

        public int getRelease() {
            return release;
        }

        public void setRelease(int release) {
            this.release = release;
        }
    }

    public class HlFliterUI {
        private int type;
        private int xieLv;
        private int freq;

        /**
         * Only freq is set, so type and xieLv keep Java's default of 0.
         */
        public HlFliterUI() {
            this.freq = 20;
        }

        public HlFliterUI(int type, int xieLv, int freq) {
            this.type = type;
            this.xieLv = xieLv;
            this.freq = freq;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getXieLv() {
            return xieLv;
        }

        public void setXieLv(int xieLv) {
            this.xieLv = xieLv;
        }

        public int getFreq() {
            return freq;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }
    }

}
