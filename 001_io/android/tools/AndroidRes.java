// Build step for 001_io (run by exec-maven-plugin as a single-file Java program):
// 1. merges each AAR's classes.jar and libs/*.jar into the module's classes;
// 2. copies each AAR's res, rewriting the forms only aapt2 accepts (and API 30+ resources, which
//    Debian's framework-res.apk of API 29 lacks) into forms Debian's aapt v1 links;
// 3. links ../src/main/res (copied the same way) and those copies with aapt into res.apk, with R for io.melsator.sdk;
// 4. writes each library's own R (the symbols of its R.txt) with the linked ids.
// Usage: AndroidRes <aarDir> <classesDir> <workDir> <manifest> <appRes> <framework.apk> <genDir> <res.apk>

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step is a static method that main calls in one fixed order. State passes between steps
 * only through main's locals (the Lib list, the framework name set and the macro map) and through
 * files under workDir. workDir is deleted first, so each run starts empty.
 */
public class AndroidRes {

    /**
     * This is the highest API level a resource directory may ask for with a -vNN qualifier. tooNew
     * drops directories above it, so values-v31 is skipped and values-v29 is kept.
     */
    static final int MAX_API = 29;

    /**
     * Arguments are positional, as in the Usage line. Any aapt failure or IO error ends the run
     * with an exception before the summary line is printed.
     */
    public static void main(String[] a) throws Exception {
        Path aarDir = Paths.get(a[0]), classes = Paths.get(a[1]), work = Paths.get(a[2]);
        Path manifest = Paths.get(a[3]), appRes = Paths.get(a[4]), framework = Paths.get(a[5]);
        Path gen = Paths.get(a[6]), apk = Paths.get(a[7]);
        // workDir and genDir are cleared but classesDir is not. Merged classes are copied over
        // with REPLACE_EXISTING, so anything already compiled there stays.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting gives a stable order for unpacking and merging. When two jars hold the same
            // class path, the later AAR's copy wins, because mergeJar replaces existing files.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) libs.add(unpack(aar, work.resolve("aar"), classes));
        System.out.println("[AndroidRes] merged classes of " + aars.size() + " AARs");

        // This runs before any copying, since fixRes needs the full set of framework type/name
        // pairs to decide which android: references to drop.
        Set<String> fw = frameworkNames(framework);
        Map<String, String> macros = new HashMap<>();
        // Macros from all libraries are pooled before any res is rewritten, so one library may use
        // a macro that another defines. On a duplicate name, the later AAR in name order wins.
        for (Lib lib : libs) if (lib.res != null) collectMacros(lib.res, macros);
        // -m and -J make aapt write R.java under work/gen. --output-text-symbols writes R.txt into
        // workDir, which is read back below as the linked ids. --auto-add-overlay lets a later -S
        // add resources that earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                "-J", work.resolve("gen").toString(), "-M", manifest.toString(),
                "-I", framework.toString(), "--auto-add-overlay",
                "--output-text-symbols", work.toString(), "-F", apk.toString()));
        Path appFixed = work.resolve("fixed").resolve("app");
        // The app's res is the first -S, ahead of every library, so its values win. fixRes returns
        // false when no file was copied, and such an empty copy is left out of the command.
        if (Files.isDirectory(appRes) && fixRes(appRes, appFixed, fw, macros)) { cmd.add("-S"); cmd.add(appFixed.toString()); }
        // The sort only orders the -S arguments and the per-package merge below. It is stable, so
        // libraries of equal priority keep their file-name order.
        libs.sort(Comparator.comparingInt(AndroidRes::priority));
        for (Lib lib : libs) {
            if (lib.res == null) continue;
            Path fixed = work.resolve("fixed").resolve(lib.name);
            if (fixRes(lib.res, fixed, fw, macros)) { cmd.add("-S"); cmd.add(fixed.toString()); }
        }
        Files.createDirectories(work.resolve("gen"));
        Files.createDirectories(apk.getParent());
        // inheritIO sends aapt's output to this build's console. A non-zero exit stops the run
        // before any R is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // io.melsator.sdk's R as aapt wrote it (all linked symbols), then one R per library package
        String appPkg = manifestPackage(manifest);
        // aapt wrote this R.java under the manifest package's path. It is copied unchanged because
        // it already carries every linked symbol.
        Path appR = work.resolve("gen").resolve(appPkg.replace('.', '/')).resolve("R.java");
        Path appOut = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(appOut.getParent());
        // Copying without REPLACE_EXISTING finds no existing target, since genDir was deleted at
        // the start.
        Files.copy(appR, appOut);
        Symbols linked = Symbols.read(work.resolve("R.txt"));
        Map<String, Symbols> byPkg = new TreeMap<>();
        for (Lib lib : libs) {
            // A library gets no R of its own if it has no non-empty R.txt, has no manifest
            // package, or shares the app's package. AARs with one package are merged, and a later
            // one replaces an earlier one on equal type and name.
            if (lib.rtxt == null || lib.pkg == null || lib.pkg.equals(appPkg)) continue;
            Symbols s = Symbols.read(lib.rtxt);
            byPkg.computeIfAbsent(lib.pkg, k -> new Symbols()).addAll(s);
        }
        int missing = 0;
        // writeLibR returns how many symbols it found no linked id for; each of those is written
        // as 0.
        for (Map.Entry<String, Symbols> e : byPkg.entrySet()) missing += writeLibR(e.getKey(), e.getValue(), linked, gen);
        System.out.println("[AndroidRes] res.apk linked; R for " + appPkg + " and " + byPkg.size()
                + " library packages (" + missing + " library symbols not linked, id 0)");
    }

    // ---- AARs ----

    static class Lib { String name, pkg; Path res, rtxt; }

    /**
     * Only what later steps use is extracted. Jars go straight into classesDir, while res/, R.txt
     * and the manifest land in out/<name>. res, rtxt and pkg stay null when the AAR lacks them,
     * and an empty R.txt counts as absent.
     */
    static Lib unpack(Path aar, Path out, Path classes) throws IOException {
        Lib lib = new Lib();
        // For example, x.aar becomes x. That name names the unpack and fixed directories and is
        // what priority matches.
        lib.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = out.resolve(lib.name);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { mergeJar(in, classes); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path t = dir.resolve(n);
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        if (Files.isDirectory(dir.resolve("res"))) lib.res = dir.resolve("res");
        if (Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) lib.rtxt = dir.resolve("R.txt");
        if (Files.exists(dir.resolve("AndroidManifest.xml"))) lib.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        return lib;
    }

    /**
     * Only entries a classpath needs are kept: classes (but not module-info or multi-release
     * copies under META-INF/versions), Kotlin module metadata, service registrations, and
     * properties outside META-INF/maven. Manifests and signatures are skipped.
     */
    static void mergeJar(InputStream jar, Path classes) throws IOException {
        // The stream is left open, because closing it would close the caller's entry stream, which
        // the caller's try already closes.
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            boolean keep = n.endsWith(".class") && !n.equals("module-info.class") && !n.startsWith("META-INF/versions/")
                    || n.startsWith("META-INF/") && n.endsWith(".kotlin_module")
                    || n.startsWith("META-INF/services/")
                    || n.endsWith(".properties") && !n.startsWith("META-INF/maven/");
            if (!keep) continue;
            Path t = classes.resolve(n);
            Files.createDirectories(t.getParent());
            // Copying from z reads only the current entry, since a ZipInputStream reports end of
            // stream at the end of each entry.
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // This takes the first package="..." anywhere in the text, with any spacing around the
        // equals sign. A manifest without one gives null.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // Earlier -S directories win: libraries that build on others come first.
    static int priority(Lib lib) {
        // The order is material 0, appcompat 1, others 2, androidx.core. 3. So where Material and
        // appcompat define a resource of the same name, the Material value is linked.
        String n = lib.name;
        if (n.startsWith("com.google.android.material")) return 0;
        if (n.startsWith("androidx.appcompat")) return 1;
        if (n.startsWith("androidx.core.")) return 3;
        return 2;
    }

    // ---- framework names (what -I framework-res.apk defines) ----

    static Set<String> frameworkNames(Path framework) throws Exception {
        // This lists every resource aapt finds in the framework apk. Stderr is merged in, so its
        // lines are simply skipped and the process cannot block on a full error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Set<String> names = new HashSet<>();
        // A line such as "spec resource 0x... android:attr/theme: ..." gives attr/theme. The lazy
        // match stops at the first colon after the name.
        Pattern r = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+?):");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = in.readLine()) != null; ) {
                Matcher m = r.matcher(l);
                if (!m.find()) continue;
                names.add(m.group(1) + "/" + m.group(2));
            }
        }
        // The output was read to its end first, so waiting cannot deadlock. The exit code is
        // ignored, and a failed dump gives fewer names, so more android: references are dropped.
        p.waitFor();
        return names;
    }

    // ---- res copy with aapt v1 forms ----

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            // Only files directly in a values* directory are scanned.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * Writes a converted copy of res into out and returns whether any file was copied. XML goes
     * through macro inlining, then pruning of framework references, then the values or layout
     * rewrite chosen by directory name.
     */
    static boolean fixRes(Path res, Path out, Set<String> fw, Map<String, String> macros) throws IOException {
        boolean any = false;
        for (Path f : listAll(res)) {
            String dir = f.getParent().getFileName().toString();
            if (tooNew(dir)) continue;
            // aapt v1 has no navigation type: graphs go in as xml (NavInflater reads any XML resource)
            Path rel = res.relativize(f);
            // For example, navigation-v21/nav_graph.xml becomes xml-v21/nav_graph.xml, keeping its
            // qualifiers. References to it change from @navigation/ to @xml/ below.
            if (dir.startsWith("navigation")) rel = Paths.get("xml" + dir.substring("navigation".length())).resolve(f.getFileName());
            Path t = out.resolve(rel);
            Files.createDirectories(t.getParent());
            any = true;
            // Binary resources such as images need no rewriting and are copied byte for byte.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t); continue; }
            String s = Files.readString(f);
            s = inlineMacros(s, macros).replace("@navigation/", "@xml/");
            s = dropUnknownAndroidRefs(s, fw);
            // Macros are inlined before references are checked, so an @android: value behind a
            // macro is also tested against the framework.
            if (dir.startsWith("values")) s = fixValues(s, fw);
            else s = fixXmlFile(s, fw);
            Files.writeString(t, s);
        }
        return any;
    }

    // a resource directory whose qualifiers ask for an API level above the framework's
    static boolean tooNew(String dir) {
        // The number must end the name or be followed by another '-'. values-night-v31 gives 31
        // and is dropped, while values-v3x does not match and is kept.
        Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) > MAX_API;
    }

    static String inlineMacros(String s, Map<String, String> macros) {
        s = MACRO.matcher(s).replaceAll("");
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            // A macro naming another macro is followed at most ten times, so a cycle stops. A name
            // missing from the map leaves the reference as it stood.
            for (int i = 0; v != null && v.startsWith("@macro/") && i < 10; i++) v = macros.get(v.substring(7));
            // quoteReplacement keeps a $ or backslash in a value from being read as a group
            // reference.
            m.appendReplacement(b, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        m.appendTail(b);
        return b.toString();
    }

    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:(attr|color|dimen|drawable|string|style|integer|bool|id|layout|anim|interpolator)/)?([\\w.]+)");

    static boolean known(Set<String> fw, String type, String name) {
        return fw.contains(type + "/" + name) || fw.contains(type + "/" + name.replace('.', '_'));
    }

    // items or attributes that refer to framework resources newer than the framework apk are left out
    static String dropUnknownAndroidRefs(String s, Set<String> fw) {
        // <item name="...">@android:color/new</item> and <item name="android:newAttr">...</item>
        s = replaceAll(s, Pattern.compile("<item\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(?:/>|>.*?</item>)", Pattern.DOTALL),
                m -> known(fw, "attr", m.group(1)) ? m.group() : "");
        // In this second pass, an item whose whole text is one reference to a missing framework
        // resource is removed.
        s = replaceAll(s, Pattern.compile("<item\\s[^>]*?>([^<]*)</item>", Pattern.DOTALL),
                m -> unknownRef(m.group(1), fw) ? "" : m.group());
        // declare-styleable <attr name="android:newAttr"/>
        s = replaceAll(s, Pattern.compile("<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(?:/>|>.*?</attr>)", Pattern.DOTALL),
                m -> known(fw, "attr", m.group(1)) ? m.group() : "");
        // android:newAttr="..." or x:y="@android:color/new" in layouts, drawables, colors
        s = replaceAll(s, Pattern.compile("\\s+(\\w+):(\\w+)=\"([^\"]*)\""),
                m -> m.group(1).equals("android") && !known(fw, "attr", m.group(2)) || unknownRef(m.group(3), fw) ? "" : m.group());
        return s;
    }

    /**
     * matches() needs the whole trimmed value to be one reference. A literal, an app reference or
     * mixed text is never reported unknown.
     */
    static boolean unknownRef(String v, Set<String> fw) {
        Matcher m = ANDROID_REF.matcher(v.trim());
        if (!m.matches()) return false;
        String type = m.group(1) != null ? m.group(1) : "attr";
        return !known(fw, type, m.group(2));
    }

    /**
     * For example, <dimen name="w">50%</dimen> becomes an item of type dimen with format fraction
     * holding 50%.
     */
    static String fixValues(String s, Set<String> fw) {
        // <id name="x"/> (aapt2 only) -> <item type="id" name="x"/>
        s = s.replaceAll("<id(\\s+name=)", "<item type=\"id\"$1").replaceAll("</id>", "</item>");
        // format= on android: attrs inside a styleable is refused by aapt v1
        s = replaceAll(s, Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>"),
                m -> m.group().replaceAll("\\s+format=\"[^\"]*\"", ""));
        // percentage dimens -> fraction items
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // several non-positional format arguments -> numbered
        s = replaceAll(s, Pattern.compile("(<(?:string|item)\\b[^>]*>)(.*?)(</(?:string|item)>)", Pattern.DOTALL),
                m -> m.group(1) + numberArgs(m.group(2)) + m.group(3));
        return s;
    }

    /**
     * This counts conversions such as %s or %.2f; %% is skipped by the lookahead, and %1$s does
     * not match because $ is no conversion letter. With two or more, they are numbered in order,
     * so "%s of %d" becomes "%1$s of %2$d".
     */
    static String numberArgs(String text) {
        Pattern arg = Pattern.compile("%(?!%)([-#+ 0,(]*\\d*(?:\\.\\d+)?[sdfxXcbeEgGoh])");
        Matcher m = arg.matcher(text);
        int count = 0;
        while (m.find()) count++;
        if (count < 2 || text.contains("formatted=\"false\"")) return text;
        // A one-element array lets the lambda advance the counter.
        int[] i = {0};
        return replaceAll(text, arg, mm -> "%" + (++i[0]) + "$" + mm.group(1));
    }

    static String fixXmlFile(String s, Set<String> fw) {
        // forward @id/ references: aapt v1 wants the id declared, @+id/ declares it
        return s.replace("\"@id/", "\"@+id/");
    }

    // ---- R ----

    static class Symbols {
        // type -> name -> value ("0x7f..." or "{ ... }" for int[] styleables); styleable index entries kept apart
        final Map<String, Map<String, String>> ints = new TreeMap<>();
        /**
         * Arrays are kept as their entry lists in R.txt order, because writeLibR replaces their
         * ids and reorders them.
         */
        final Map<String, List<String>> styleables = new TreeMap<>();

        /**
         * Parses lines of the form "int type name value" and "int[] styleable name { a, b }" and
         * skips anything else. A later line for the same type and name replaces the earlier one.
         */
        static Symbols read(Path rtxt) throws IOException {
            Symbols s = new Symbols();
            Pattern styleArr = Pattern.compile("int\\[] styleable (\\w+) \\{(.*)}");
            for (String l : Files.readAllLines(rtxt)) {
                l = l.trim();
                if (l.isEmpty()) continue;
                Matcher m = styleArr.matcher(l);
                if (m.matches()) {
                    List<String> ids = new ArrayList<>();
                    // "{ }" gives an empty list, because blank pieces are dropped.
                    for (String v : m.group(2).split(",")) if (!v.isBlank()) ids.add(v.trim());
                    s.styleables.put(m.group(1), ids);
                    continue;
                }
                String[] p = l.split("\\s+");
                if (p.length != 4 || !p[0].equals("int")) continue;
                // Styleable index entries, such as "int styleable S_attr 0", are stored here under
                // the type styleable.
                s.ints.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[3]);
            }
            return s;
        }

        void addAll(Symbols o) {
            o.ints.forEach((t, m) -> ints.computeIfAbsent(t, k -> new TreeMap<>()).putAll(m));
            // An array with a shared name is replaced whole, not merged.
            styleables.putAll(o.styleables);
        }

        String get(String type, String name) {
            Map<String, String> m = ints.get(type);
            return m == null ? null : m.get(name);
        }
    }

    /**
     * Builds one R.java for a library package, holding the ids from the app's link. Plain ids are
     * looked up by type and name, and each styleable array is rebuilt from linked attr ids with
     * its index fields renumbered. The return value counts names with no linked id.
     */
    static int writeLibR(String pkg, Symbols lib, Symbols linked, Path gen) throws IOException {
        int missing = 0;
        Set<String> libAttrs = lib.ints.getOrDefault("attr", Map.of()).keySet();
        StringBuilder b = new StringBuilder();
        b.append("// Generated by 001_io/android/tools/AndroidRes.java from the library's R.txt with the linked ids.\n");
        b.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : lib.ints.entrySet()) {
            String type = t.getKey();
            // Styleable index entries are skipped here because they are written below, next to the
            // arrays they index.
            if (type.equals("styleable")) continue;
            b.append("  public static final class ").append(type).append(" {\n");
            for (String name : t.getValue().keySet()) {
                String v = linked.get(type, name);
                if (v == null) { missing++; v = "0"; }
                b.append("    public static int ").append(name).append(" = ").append(v).append(";\n");
            }
            b.append("  }\n");
        }
        if (!lib.styleables.isEmpty()) {
            b.append("  public static final class styleable {\n");
            Map<String, String> idx = lib.ints.getOrDefault("styleable", Map.of());
            for (Map.Entry<String, List<String>> st : lib.styleables.entrySet()) {
                String name = st.getKey();
                List<String> ids = st.getValue();
                // index -> field name of this styleable (S_attr, or S_android_attr for a framework attr);
                // R.txt of an AAR carries 0x0 for its own attrs, so they are found by name
                String[] fields = new String[ids.size()];
                // Take array Foo with Foo_bar=0 and Foo_android_text=1. Index 0 holds the
                // library's attr bar. Index 1 holds a framework id, which only a name with the
                // android_ prefix may claim. When several names fit one index, the shortest is
                // kept.
                for (Map.Entry<String, String> f : idx.entrySet()) {
                    if (!f.getKey().startsWith(name + "_")) continue;
                    int i = Integer.decode(f.getValue());
                    if (i >= fields.length) continue;
                    String suffix = f.getKey().substring(name.length() + 1);
                    // The top byte of a resource id is its package, and 0x01 is the framework's.
                    boolean framework = (Long.decode(ids.get(i)) >>> 24) == 0x01;
                    boolean fits = framework ? suffix.startsWith("android_") : libAttrs.contains(suffix);
                    if (fits && (fields[i] == null || f.getKey().length() < fields[i].length())) fields[i] = f.getKey();
                }
                long[] newIds = new long[ids.size()];
                Integer[] order = new Integer[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    order[i] = i;
                    long old = Long.decode(ids.get(i));
                    // Framework ids are already final. Others are looked up by attr name, and one
                    // with no field or no linked id becomes 0 and counts as missing.
                    if ((old >>> 24) == 0x01) { newIds[i] = old; continue; }
                    String v = fields[i] == null ? null : linked.get("attr", fields[i].substring(name.length() + 1));
                    if (v == null) { missing++; newIds[i] = 0; } else newIds[i] = Long.decode(v);
                }
                // The array is written in ascending id order, as aapt writes its own styleable
                // arrays. Each field gets its new position, so in the Foo example a framework id
                // (0x01...) sorts before a library id (0x7f...), and Foo_android_text becomes 0
                // and Foo_bar becomes 1.
                Arrays.sort(order, Comparator.comparingLong(i -> newIds[i]));
                b.append("    public static final int[] ").append(name).append(" = {");
                for (int k = 0; k < order.length; k++) b.append(k == 0 ? " " : ", ").append(String.format("0x%08x", newIds[order[k]]));
                b.append(" };\n");
                for (int k = 0; k < order.length; k++) {
                    String f = fields[order[k]];
                    // A position with no fitting field keeps its slot in the array but gets no
                    // index constant.
                    if (f != null) b.append("    public static int ").append(f).append(" = ").append(k).append(";\n");
                }
            }
            b.append("  }\n");
        }
        b.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, b.toString());
        return missing;
    }

    // ---- helpers ----

    interface Repl { String apply(Matcher m); }

    /**
     * Works like Matcher.replaceAll with a function. The result is quoted, so $ and backslash go
     * in literally.
     */
    static String replaceAll(String s, Pattern p, Repl r) {
        Matcher m = p.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(r.apply(m)));
        m.appendTail(b);
        return b.toString();
    }

    static List<Path> listAll(Path dir) throws IOException {
        // Sorting gives a stable file order whatever the file system returns.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        return listAll(dir).stream().filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their directory, so each directory is empty when
            // it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
