package xm;

/** Whether a decoder was reused for a new format. */
public class DecoderReuseInfo {
}
