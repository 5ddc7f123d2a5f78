/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the media files its
 * answers point at, generated on first request and kept in memory. Paths under /media/:
 *   audio/<name>[-<N>s].wav   PCM WAV, 8 kHz mono 16-bit, a sine tone of N seconds (default 2, max 60)
 *   video/<name>[-<N>s].mp4   a minimal MP4 container (ftyp + moov/mvhd of N seconds, no tracks)
 *   img/<name>.png            a 96x96 PNG in a colour derived from the name
 *   apk/<name>.apk            a small zip standing for an update package
 *   html/<name>.html          a small HTML page (H5 links such as the annual bill)
 * Single byte ranges (Range: bytes=a-b) are answered with 206; unknown files with HTTP 404.
 */
package com.syritra.yiban.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    private static final Pattern NAME = Pattern.compile("(audio|video|img|apk|html)/([A-Za-z0-9._-]+?)(?:-(\\d+)s)?\\.(wav|mp4|png|apk|html)");
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Media() {
    }

    static void serve(HttpExchange ex, String rel) throws IOException {
        Matcher m = NAME.matcher(rel);
        byte[] data = null;
        String type = null;
        if (m.matches()) {
            String kind = m.group(1);
            String name = m.group(2);
            int secs = m.group(3) == null ? 2 : Math.max(1, Math.min(60, Integer.parseInt(m.group(3))));
            String ext = m.group(4);
            switch (kind + "." + ext) {
                case "audio.wav": type = "audio/wav"; break;
                case "video.mp4": type = "video/mp4"; break;
                case "img.png": type = "image/png"; break;
                case "apk.apk": type = "application/vnd.android.package-archive"; break;
                case "html.html": type = "text/html; charset=utf-8"; break;
                default: break;
            }
            if (type != null) {
                data = CACHE.computeIfAbsent(rel, k -> make(kind, name, secs));
            }
        }
        if (data == null) {
            StubServer.send(ex, 404, "application/json; charset=utf-8", StubServer.envelope(404, "文件不存在", null).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher rm = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (rm != null && rm.matches() && !(rm.group(1).isEmpty() && rm.group(2).isEmpty())) {
            if (rm.group(1).isEmpty()) {
                from = Math.max(0, data.length - Integer.parseInt(rm.group(2)));
            } else {
                from = Integer.parseInt(rm.group(1));
                if (!rm.group(2).isEmpty()) {
                    to = Math.min(to, Integer.parseInt(rm.group(2)));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        int len = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, len);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data, from, len);
        }
    }

    private static byte[] make(String kind, String name, int secs) {
        try {
            switch (kind) {
                case "audio": return wav(name, secs);
                case "video": return mp4(secs);
                case "img": return png(name);
                case "apk": return apk(name);
                default: return html(name);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] wav(String name, int secs) throws IOException {
        int rate = 8000;
        int samples = rate * secs;
        double freq = 300 + Math.floorMod(name.hashCode(), 500);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(44 + samples * 2);
        bos.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(bos, 36 + samples * 2);
        bos.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(bos, 16);
        le16(bos, 1);          // PCM
        le16(bos, 1);          // mono
        le32(bos, rate);
        le32(bos, rate * 2);   // byte rate
        le16(bos, 2);          // block align
        le16(bos, 16);         // bits per sample
        bos.write("data".getBytes(StandardCharsets.US_ASCII));
        le32(bos, samples * 2);
        for (int i = 0; i < samples; i++) {
            le16(bos, (int) (Math.sin(2 * Math.PI * freq * i / rate) * 6000));
        }
        return bos.toByteArray();
    }

    static byte[] mp4(int secs) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isomiso2mp41");
        out.writeInt(8 + 108);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);               // version 0, flags
        out.writeInt(0);               // creation time
        out.writeInt(0);               // modification time
        out.writeInt(1000);            // timescale
        out.writeInt(secs * 1000);     // duration
        out.writeInt(0x00010000);      // rate 1.0
        out.writeShort(0x0100);        // volume 1.0
        out.write(new byte[10]);       // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) {
            out.writeInt(v);
        }
        out.write(new byte[24]);       // pre_defined
        out.writeInt(1);               // next track id
        out.flush();
        return bos.toByteArray();
    }

    static byte[] png(String name) throws IOException {
        int size = 96;
        int h = name.hashCode();
        int r = 80 + Math.floorMod(h, 150);
        int g = 80 + Math.floorMod(h >> 8, 150);
        int b = 80 + Math.floorMod(h >> 16, 150);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);  // filter: none
            for (int x = 0; x < size; x++) {
                boolean stripe = Math.abs(x - y) < 8;
                raw.write(stripe ? 255 : r);
                raw.write(stripe ? 255 : g);
                raw.write(stripe ? 255 : b);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream dos = new DeflaterOutputStream(z, new Deflater(9))) {
            dos.write(raw.toByteArray());
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(size);
        d.writeInt(size);
        d.write(new byte[] {8, 2, 0, 0, 0});  // 8-bit RGB
        chunk(bos, "IHDR", ihdr.toByteArray());
        chunk(bos, "IDAT", z.toByteArray());
        chunk(bos, "IEND", new byte[0]);
        return bos.toByteArray();
    }

    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in update package " + name + " served by the stub server.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bos.toByteArray();
    }

    static byte[] html(String name) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>Page served by the stub server.</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void chunk(ByteArrayOutputStream bos, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(bos);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static void le16(ByteArrayOutputStream o, int v) {
        o.write(v & 0xff);
        o.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream o, int v) {
        le16(o, v & 0xffff);
        le16(o, (v >>> 16) & 0xffff);
    }
}
