#!/usr/bin/env python3
"""The Android build steps Maven lacks (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes) and merges their META-INF/services.
2. Runs Debian's aapt over src/main/res and the AARs' res: the resources apk Robolectric loads,
   the app's R and BuildConfig, and each library package's R from its own R.txt with the merged ids.
3. Lays out target/src-main: src/main/java less the files listed in build/leave-out.txt, and the
   firebase-auth stand-in in stubs/.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
# the backend's base URL (pom property bml.api.base), written to BuildConfig.API_BASE_URL
API_BASE_URL = sys.argv[2] if len(sys.argv) > 2 else "http://127.0.0.1:8089/"
APP_PACKAGE = "com.teltara.studentapp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
SRC = os.path.join(ROOT, "src/main/java")
# stand-ins compiled with the app (README, "Stand-ins"): firebase-auth is not served
MAIN_STUBS = [os.path.join(ROOT, "stubs/firebase-auth/src")]
OUT_SRC = os.path.join(TARGET, "src-main")
GEN = os.path.join(TARGET, "generated-sources", "android")
WORK = os.path.join(TARGET, "aar-work")


def aars(folder):
    d = os.path.join(TARGET, "aars", folder)
    return sorted(f for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def unpack_classes(aar, classes_dir, services):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            path = os.path.join(WORK, "jars", os.path.basename(aar) + "-" + name.replace("/", "_"))
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(z.read(name))
            with zipfile.ZipFile(path) as j:
                for entry in j.namelist():
                    if entry.endswith("/"):
                        continue
                    if entry.startswith("META-INF/services/"):
                        services.setdefault(entry, []).append(j.read(entry).decode())
                    elif entry.endswith(".kotlin_module"):
                        # each module's top-level declarations; names may repeat across jars
                        out = os.path.join(classes_dir, "META-INF", os.path.basename(path) + "-" + os.path.basename(entry))
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        open(out, "wb").write(j.read(entry))
                    elif entry.endswith(".class") or not entry.startswith("META-INF/"):
                        j.extract(entry, classes_dir)


def write_services(classes_dir, services):
    for entry, parts in services.items():
        path = os.path.join(classes_dir, entry)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("\n".join(p.strip() for p in parts) + "\n")


def fix_res(src, dst):
    """Copies an AAR's res for this aapt: no -v30+ folders, long-form ids, no attributes it lacks."""
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if name.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                text = re.sub(r'<item name="android:lStar"[^<]*</item>', "", text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def parse_rtxt(path):
    entries = []
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            entries.append(parts)
    return entries


def write_r(package, entries, merged, out_dir):
    by_type = {}
    for kind, rtype, name, _ in entries:
        key = (rtype, name)
        if key in merged:
            by_type.setdefault(rtype, []).append((merged[key][0], name, merged[key][1]))
    lines = ["package %s;" % package, "", "public final class R {", "  private R() {}"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        lines.append("    private %s() {}" % rtype)
        for kind, name, value in sorted(set(by_type[rtype]), key=lambda e: e[1]):
            if kind == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")


def resources():
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    res_dirs, libraries = [RES], []
    for aar in aars("all"):
        dest = os.path.join(WORK, "res", aar[:-4])
        with zipfile.ZipFile(os.path.join(TARGET, "aars", "all", aar)) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in names else ""
            package = re.search(r'package="([^"]+)"', manifest)
            rtxt = os.path.join(WORK, "rtxt", aar[:-4] + ".txt")
            if "R.txt" in names:
                os.makedirs(os.path.dirname(rtxt), exist_ok=True)
                open(rtxt, "wb").write(z.read("R.txt"))
                if package:
                    libraries.append((package.group(1), rtxt))
            if not os.path.isdir(dest) and any(n.startswith("res/") and not n.endswith("/") for n in names):
                raw = os.path.join(WORK, "raw", aar[:-4])
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        z.extract(n, raw)
                fix_res(os.path.join(raw, "res"), dest)
        if os.path.isdir(dest):
            res_dirs.append(dest)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", GEN]
    for d in res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    subprocess.run(cmd, check=True)
    merged = {}
    for kind, rtype, name, value in parse_rtxt(os.path.join(GEN, "R.txt")):
        merged[(rtype, name)] = (kind, value)
    done = {APP_PACKAGE}
    for package, rtxt in libraries:
        if package not in done:
            done.add(package)
            write_r(package, parse_rtxt(rtxt), merged, GEN)
    path = os.path.join(GEN, *APP_PACKAGE.split("."), "BuildConfig.java")
    open(path, "w").write(
        "package %s;\n\npublic final class BuildConfig {\n"
        "  public static final boolean DEBUG = true;\n"
        "  public static final String APPLICATION_ID = \"%s\";\n"
        "  public static final int VERSION_CODE = 1;\n"
        "  public static final String VERSION_NAME = \"1.0.0\";\n"
        "  public static final String API_BASE_URL = \"%s\";\n}\n" % (APP_PACKAGE, APP_PACKAGE, API_BASE_URL))
    # The manifest the tests see is the app's plus the empty activity that Compose's ui-test-manifest
    # adds to a debug build (createComposeRule() starts it); no other manifest merging happens.
    test_manifest = os.path.join(TARGET, "test-manifest", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(test_manifest), exist_ok=True)
    open(test_manifest, "w").write(open(MANIFEST).read().replace("</application>",
        '    <activity android:name="androidx.activity.ComponentActivity" android:exported="false" />\n    </application>'))
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, "w").write(
        "android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n"
        "android_custom_package=%s\n" % (test_manifest, ASSETS, os.path.join(TARGET, "resources.ap_"), APP_PACKAGE))


def classes():
    """Unpacks the AARs once into aar-work/unpacked; each build starts target/classes and
    target/test-classes afresh from those (hard links), so no class of an earlier build lingers."""
    stamp = os.path.join(WORK, "classes.stamp")
    main, every = aars("main"), aars("all")
    key = "\n".join(every)
    unpacked = os.path.join(WORK, "unpacked")
    if not (os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(unpacked)):
        shutil.rmtree(unpacked, ignore_errors=True)
        for folder, names in (("classes", main), ("test-classes", [a for a in every if a not in main])):
            services = {}
            for aar in names:
                unpack_classes(os.path.join(TARGET, "aars", "all", aar), os.path.join(unpacked, folder), services)
            write_services(os.path.join(unpacked, folder), services)
        open(stamp, "w").write(key)
    for folder in ("classes", "test-classes"):
        shutil.rmtree(os.path.join(TARGET, folder), ignore_errors=True)
        subprocess.run(["cp", "-al", os.path.join(unpacked, folder), os.path.join(TARGET, folder)], check=True)


def sources():
    leave_out = set()
    listing = os.path.join(ROOT, "build", "leave-out.txt")
    if os.path.exists(listing):
        for line in open(listing):
            line = line.split("#")[0].strip()
            if line:
                leave_out.add(line)
    shutil.rmtree(OUT_SRC, ignore_errors=True)
    for root, base, files in ((r, b, f) for r in [SRC] + MAIN_STUBS for b, _, f in os.walk(r)):
        for name in files:
            path = os.path.join(base, name)
            rel = os.path.relpath(path, root)
            if rel in leave_out:
                continue
            dest = os.path.join(OUT_SRC, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)
    shutil.copytree(GEN, os.path.join(OUT_SRC, "_generated"), ignore=shutil.ignore_patterns("*.txt"))


if __name__ == "__main__":
    classes()
    resources()
    sources()
