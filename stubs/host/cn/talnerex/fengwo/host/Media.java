/*
 * Part of the stand-in for the app's own HTTP servers (see ApiServer): makes the bytes that those
 * servers hand out and that no upload gives them, that is pictures drawn from a name (market goods,
 * shake images, channel icons, emoji, start page), thumbnails of uploaded pictures, the face pack
 * zips, and the AES form of the audio configuration that the app's CipherUtils reads.
 */
package cn.talnerex.fengwo.host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    /** A picture of one colour taken from the name, with a lighter disc in the middle. */
    static byte[] picture(String name, int width, int height, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = (name.hashCode() & 0xffff) / 65536f;
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.8f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.95f));
        int d = Math.min(width, height) / 2;
        g.fillOval((width - d) / 2, (height - d) / 2, d, d);
        g.dispose();
        return encode(image, format);
    }

    /**
     * The picture scaled to fit width; blur makes it coarse first (the "_g" form of a post image).
     * Bytes that are no picture come back as they are.
     */
    static byte[] thumbnail(byte[] data, int width, boolean blur) {
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(data));
            if (source == null) {
                return data;
            }
            int w = Math.max(1, Math.min(width, source.getWidth()));
            int h = Math.max(1, source.getHeight() * w / source.getWidth());
            if (blur) {
                source = scale(source, Math.max(1, w / 16), Math.max(1, h / 16));
            }
            return encode(scale(source, w, h), "jpg");
        } catch (IOException e) {
            return data;
        }
    }

    /**
     * A face pack as the app unpacks it into its emoji folder: <pack>/emojiinfo.xml, the two logo
     * pictures, and static/1..count.
     */
    static byte[] facePack(String pack, String title, int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            StringBuilder info = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<emoji id=\"")
                    .append(pack).append("\" name=\"").append(title).append("\" count=\"").append(count).append("\"/>\n");
            put(zip, pack + "/emojiinfo.xml", info.toString().getBytes(StandardCharsets.UTF_8));
            put(zip, pack + "/logo/logo_normal@2x", picture(pack + "logo", 64, 64, "png"));
            put(zip, pack + "/logo/logo_press@2x", picture(pack + "logo_press", 64, 64, "png"));
            for (int i = 1; i <= count; i++) {
                put(zip, pack + "/static/" + i, picture(pack + "/" + i, 96, 96, "png"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** AES/CBC/PKCS5 with the first 16 bytes of the key, zero padded, and IV "0102030405060708". */
    static byte[] encrypt(String key, byte[] plain) {
        try {
            byte[] raw = new byte[16];
            byte[] keyBytes = key.getBytes();
            System.arraycopy(keyBytes, 0, raw, 0, Math.min(16, keyBytes.length));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"),
                    new IvParameterSpec("0102030405060708".getBytes()));
            return cipher.doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private static BufferedImage scale(BufferedImage source, int w, int h) {
        BufferedImage target = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = target.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, w, h, null);
        g.dispose();
        return target;
    }

    private static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
