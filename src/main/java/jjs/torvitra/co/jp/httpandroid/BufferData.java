package jjs.torvitra.co.jp.httpandroid;

public class BufferData {
    // Buffer
    private byte[] buffer;

    /**
     * Count of valid bytes in buffer. Callers send and read only this many bytes, not the whole
     * array.
     */
    private int bufferLength;

    public BufferData() {
    }

    ///
    // @param none
    // @return byte[]
    ///
    public byte[] GetBuffer() {
        return this.buffer;
    }

    ///
    // @param none
    // @return int
    ///
    public int GetBufferLength() {
        return this.bufferLength;
    }

    ///
    // @param byte[] _buffer
    // @param int _bufferLength
    // @return none
    ///
    public void Set(byte[] _buffer, int _bufferLength) {
        this.buffer = _buffer;
        this.bufferLength = _bufferLength;
    }
}
