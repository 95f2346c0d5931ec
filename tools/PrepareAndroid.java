/*
 * Turns the AARs listed in main-aars.txt and all-aars.txt into class files and R classes before
 * compilation, in a fixed order. Each main AAR is unpacked, its classes are copied and its res is
 * compiled into a zip, while test AARs only give classes. The app's res is compiled last, one
 * aapt2 link merges every zip into the app R and R.txt, and then library R classes are cut from
 * that R.txt. The work dir carries state between runs: unpacked AARs keep a .done marker and
 * library zips are reused, so only the app's resources are always recompiled.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by maven-antrun-plugin in generate-sources): does for Maven what the Android
 * Gradle plugin would. Each AAR that uses android.support classes is jetified; the classes of every
 * AAR are unpacked onto the class path (target/classes, or target/test-classes for test AARs); the
 * AARs' and the app's resources are compiled and linked with Debian's aapt2 into the R classes and
 * Robolectric's resource apk; and Robolectric's test_config.properties is written.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class PrepareAndroid {
    /**
     * aapt2 writes the R for this package from the manifest, so writeLibraryRClasses skips it.
     */
    static final String APP_PACKAGE = "com.soltazo.rhythm";
    /**
     * Gets its R from the link through --extra-packages, so writeLibraryRClasses skips it as well.
     */
    static final String BASE_PACKAGE = "com.galmenex.baselib";

    public static void main(String[] args) throws Exception {
        // Needs all three arguments in this order; fewer make args[...] throw before anything is
        // written.
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String framework = args[2];
        Path work = target.resolve("android");
        Path gen = target.resolve("generated-sources/r");
        Path compiled = work.resolve("compiled");
        Files.createDirectories(compiled);

        List<Path> mainAars = readList(work.resolve("main-aars.txt"));
        List<Path> testAars = new ArrayList<>(readList(work.resolve("all-aars.txt")));
        // Paths are compared with Path.equals, so an AAR must be spelled the same in both lists to
        // count as main only.
        testAars.removeAll(mainAars);

        // More -R zips are appended below, and the app's zip comes last so that its values
        // override the libraries'; --auto-add-overlay lets those overlays add resources the base
        // lacks.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", work.resolve("resources.ap_").toString(),
                "-I", framework, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--java", gen.toString(), "--extra-packages", BASE_PACKAGE,
                "--output-text-symbols", work.resolve("R.txt").toString()));
        // Keeps AAR order and maps each library's own R.txt to the package named in its manifest.
        Map<Path, String> libraryPackages = new LinkedHashMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, work);
            extractClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // An AAR with no res dir, or an empty one, adds nothing to the link.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                Path zip = compiled.resolve(dir.getFileName() + ".zip");
                // A zip left by an earlier run is reused, so each AAR's res is compiled once per
                // work dir.
                if (!Files.exists(zip)) {
                    run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                }
                link.add("-R");
                link.add(zip.toString());
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A library gets an R class only when it has both an R.txt and a manifest; the first
            // package="..." in the manifest text is taken.
            if (Files.exists(dir.resolve("R.txt")) && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    libraryPackages.put(dir.resolve("R.txt"), m.group(1));
                }
            }
        }
        // Test AARs add classes only; none of their resources reach the link.
        for (Path aar : testAars) {
            extractClasses(unpack(aar, work), target.resolve("test-classes"));
        }

        Path appZip = compiled.resolve("app.zip");
        // Deleted and rebuilt on every run, unlike the library zips, so edits to src/main/res
        // always reach the link.
        Files.deleteIfExists(appZip);
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        link.add("-R");
        link.add(appZip.toString());
        Files.createDirectories(gen);
        // Must finish before writeLibraryRClasses, which reads the R.txt that this link writes.
        run(link.toArray(new String[0]));

        writeLibraryRClasses(work.resolve("R.txt"), libraryPackages, gen);
        writeTestConfig(base, work, target.resolve("test-classes/com/android/tools/test_config.properties"));
    }

    static List<Path> readList(Path file) throws IOException {
        List<Path> paths = new ArrayList<>();
        // Entries are split on File.pathSeparator, trimmed, and blank ones dropped; on Unix
        // "a.aar:b.aar\n" gives two paths.
        for (String p : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!p.isBlank()) {
                paths.add(Path.of(p.trim()));
            }
        }
        return paths;
    }

    /** Unpacks an AAR once into the work dir, jetified first when its classes use the support library. */
    static Path unpack(Path aar, Path work) throws IOException {
        // The directory is named after the file alone, so two AARs with the same file name share
        // one directory.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve("aars").resolve(name);
        // The marker is written only after unzip returns, so an interrupted unpack is redone on
        // the next run.
        if (Files.exists(dir.resolve(".done"))) {
            return dir;
        }
        Path source = aar;
        if (usesSupportLibrary(aar)) {
            source = work.resolve("aars").resolve(name + "-jetified.aar");
            Files.createDirectories(source.getParent());
            Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null);
            // The rewritten copy goes to source, and that copy, not the original AAR, is the one
            // unpacked below.
            processor.transform(Set.of(new FileMapping(aar.toFile(), source.toFile())), true);
        }
        unzip(Files.newInputStream(source), dir, null);
        Files.writeString(dir.resolve(".done"), source.toString());
        return dir;
    }

    /** True when the AAR's classes use android.support classes that its own jar does not define. */
    static boolean usesSupportLibrary(Path aar) throws IOException {
        Set<String> defined = new LinkedHashSet<>();
        Set<String> used = new LinkedHashSet<>();
        // Class bytes are read as ISO-8859-1, one char per byte, so internal names in the constant
        // pool match; "Landroid/support/v4/app/Fragment;" yields
        // "android/support/v4/app/Fragment".
        Pattern support = Pattern.compile("android/support/[A-Za-z0-9_/$]+");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry classes = zip.getEntry("classes.jar");
            if (classes == null) {
                return false;
            }
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().endsWith(".class")) {
                        // "android/support/v4/Foo.class" is recorded as "android/support/v4/Foo",
                        // the same form the pattern matches.
                        defined.add(e.getName().replaceAll("\\.class$", ""));
                        Matcher m = support.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                        while (m.find()) {
                            used.add(m.group());
                        }
                    }
                }
            }
        }
        // An AAR that bundles the android.support classes it refers to is left as it is.
        used.removeAll(defined);
        return !used.isEmpty();
    }

    static void extractClasses(Path aarDir, Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (var s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // Jars are copied over one another with REPLACE_EXISTING, so a class in more than one jar
        // keeps the last copy; META-INF is skipped in every jar.
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(Files.newInputStream(jar), out, "META-INF/");
            }
        }
    }

    static void unzip(InputStream stream, Path out, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(stream)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Names containing ".." are skipped so each entry stays under out;
                // module-info.class is skipped too.
                if ((skipPrefix != null && n.startsWith(skipPrefix)) || n.equals("module-info.class") || n.contains("..")) {
                    continue;
                }
                Path p = out.resolve(n);
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    Files.createDirectories(p.getParent());
                    Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Each library package gets an R with the symbols its own R.txt names, at the ids of this link. */
    static void writeLibraryRClasses(Path linkedSymbols, Map<Path, String> libraries, Path gen) throws IOException {
        Map<String, String> linked = new LinkedHashMap<>();
        for (String line : Files.readAllLines(linkedSymbols)) {
            // An R.txt line is type, resource type, name, value, e.g. "int id title 0x7f0a0001",
            // keyed here as "id title".
            String[] f = line.split(" ", 4);
            if (f.length == 4) {
                linked.put(f[1] + " " + f[2], line);
            }
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Map.Entry<Path, String> lib : libraries.entrySet()) {
            String pkg = lib.getValue();
            if (pkg.equals(APP_PACKAGE) || pkg.equals(BASE_PACKAGE)) {
                continue;
            }
            Set<String> keys = byPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(lib.getKey())) {
                String[] f = line.split(" ", 4);
                // Only symbols also present in the linked table are kept, so the ids come from
                // this link and match resources.ap_.
                if (f.length == 4 && linked.containsKey(f[1] + " " + f[2])) {
                    keys.add(f[1] + " " + f[2]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> pkg : byPackage.entrySet()) {
            // A TreeMap sorts the nested classes by resource type, e.g. attr before id.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : pkg.getValue()) {
                String[] f = linked.get(key).split(" ", 4);
                // An int[] value is already an array initialiser such as "{ 0x7f010001, 0x7f010002
                // }" and is written as Java text.
                String value = f[0].equals("int[]") ? f[3].replace("{", "{ ").trim() : f[3];
                types.computeIfAbsent(f[1], t -> new StringBuilder())
                        .append("    public static final ").append(f[0]).append(' ').append(f[2])
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n")
                    .append(body).append("  }\n"));
            java.append("}\n");
            // Package dots become directories under the same root where aapt2 --java writes the
            // app R.
            Path file = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java);
        }
    }

    static void writeTestConfig(Path base, Path work, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        // Robolectric reads this file from the test class path to find the manifest, the resource
        // apk and the package whose R it uses.
        Files.writeString(file, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void run(String... command) throws IOException, InterruptedException {
        // inheritIO sends aapt2's output to the build log, and a nonzero exit stops the build with
        // the whole command in the message.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
