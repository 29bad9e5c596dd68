// Stand-in for the uNmined map renderer (not to be had): writes a tiles folder for a world, one plain tile per region file.
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * unmined-cli web render --imageformat png --world WORLD --output OUTPUT [--mapsettings FILE] [--zoomout N]
 *
 * <p>Writes OUTPUT/tiles/0/X/Z.png for each region file WORLD/region/r.X.Z.mca (only 0/0/0.png when the
 * world has none): a 256-pixel tile in one colour, lighter the more the region file holds. The map
 * settings and zoom levels are read and not used.
 */
public class UnminedCli {
  private static final Pattern REGION = Pattern.compile("r\\.(-?\\d+)\\.(-?\\d+)\\.mca");

  public static void main(String[] args) throws IOException {
    String world = null;
    String output = null;
    String format = "png";
    for (int i = 2; i + 1 < args.length; i += 2) {
      switch (args[i]) {
        case "--world": world = args[i + 1]; break;
        case "--output": output = args[i + 1]; break;
        case "--imageformat": format = args[i + 1]; break;
        default: break;
      }
    }
    if (args.length < 2 || !args[0].equals("web") || !args[1].equals("render") || world == null || output == null) {
      System.err.println("usage: unmined-cli web render --imageformat png --world WORLD --output OUTPUT");
      System.exit(2);
    }
    if (!new File(world).isDirectory()) {
      System.err.println("World not found: " + world);
      System.exit(1);
    }

    List<long[]> regions = new ArrayList<>();
    File[] files = new File(world, "region").listFiles();
    if (files != null) {
      for (File file : files) {
        Matcher matcher = REGION.matcher(file.getName());
        if (matcher.matches()) {
          regions.add(new long[] {Long.parseLong(matcher.group(1)), Long.parseLong(matcher.group(2)), file.length()});
        }
      }
    }
    if (regions.isEmpty()) {
      regions.add(new long[] {0, 0, 0});
    }

    for (long[] region : regions) {
      File tile = new File(output, "tiles/0/" + region[0] + "/" + region[1] + "." + format);
      tile.getParentFile().mkdirs();
      int shade = (int) Math.min(200, 60 + region[2] / 4096);
      BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
      int rgb = new Color(shade / 2, shade, shade / 2).getRGB();
      for (int y = 0; y < 256; y++) {
        for (int x = 0; x < 256; x++) {
          image.setRGB(x, y, rgb);
        }
      }
      ImageIO.write(image, format, tile);
      System.out.println("Rendered region " + region[0] + "," + region[1] + " to " + tile);
    }
  }
}
