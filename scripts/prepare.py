#!/usr/bin/env python3
"""Android build step run by Maven in generate-sources (BUILD.md).

1. Unzips the AARs that maven-dependency-plugin copied to target/aars and copies their classes
   (classes.jar, libs/*.jar) into target/classes, so they sit on the compile and test class paths.
2. Sanitizes the libraries' res/ folders for aapt1 with API 29 resources.
3. Links the app's res/ and the libraries' res/ with Debian's aapt: R for the app's package goes to
   target/generated-sources/r; R for every library package its bytecode reads is compiled straight
   into target/classes.
4. Writes com/android/tools/test_config.properties for Robolectric.
Each half is skipped when its inputs are unchanged.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
TARGET = os.path.join(BASE, "target")
CLASSES = os.path.join(TARGET, "classes")
AARS = os.path.join(TARGET, "aars")
WORK = os.path.join(TARGET, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
ASSETS = os.path.join(BASE, "src/main/assets")
ANY_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction"


def digest(paths):
    """Names, sizes and (outside target/, where the AARs are copied anew each build) times of the inputs."""
    h = hashlib.sha1()
    for p in sorted(paths):
        st = os.stat(p)
        when = 0 if p.startswith(TARGET) else st.st_mtime_ns
        h.update(f"{os.path.relpath(p, BASE)}:{st.st_size}:{when}\n".encode())
    return h.hexdigest()


def files_under(folder):
    return [os.path.join(d, f) for d, _, fs in os.walk(folder) for f in fs] if os.path.isdir(folder) else []


def unchanged(name, key):
    stamp = os.path.join(WORK, name + ".stamp")
    if os.path.exists(stamp) and open(stamp).read() == key:
        return True, stamp
    return False, stamp


def unpack(aars):
    services = {}
    shutil.rmtree(os.path.join(WORK, "aar"), ignore_errors=True)
    for aar in aars:
        out = os.path.join(WORK, "aar", os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    n = info.filename
                    if info.is_dir() or n.endswith("module-info.class") or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", n):
                        continue
                    if n.startswith("META-INF/services/"):
                        services.setdefault(n, []).append(z.read(n).decode())
                        continue
                    dest = os.path.join(CLASSES, n)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, "wb") as f:
                        f.write(z.read(n))
    for n, parts in services.items():
        dest = os.path.join(CLASSES, n)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, "w") as f:
            f.write("\n".join(p.strip() for p in parts) + "\n")


def framework_public():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    known = set()
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x(\w+)", out):
        if int(m.group(3), 16) & 0x40000000:
            known.add((m.group(1), m.group(2)))
    return known


def sanitize(src, dest, known):
    """Copies one library's res/ folder in a form aapt1 with API 29 accepts (BUILD.md, Resources)."""
    macros = {}
    for vf in glob.glob(os.path.join(src, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(vf, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()

    def ref(m):
        return m.group(0) if (m.group(2) or "attr", m.group(3)) in known else "@null"

    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 30:
            continue
        for fname in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, fname)
            out = os.path.join(dest, folder, fname)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not fname.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            x = open(path, encoding="utf-8").read()
            x = re.sub(r"<!--.*?-->", "", x, flags=re.S)
            x = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), "@null"), x)
            x = re.sub(r"([@?])\*?android:(?:(\w+)/)?([\w.]+)", ref, x)
            if folder.startswith("values"):
                x = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", x)
                x = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                           r'<item type="dimen" name="\1" format="fraction">\2</item>', x)
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                           lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), x)

                def styleable_attr(m):
                    name = m.group(1)
                    if ("attr", name) in known:
                        return m.group(0)
                    return f'<attr name="android_{name}" format="{ANY_FORMAT}"/>'
                x = re.sub(r'<attr name="android:(\w+)"\s*/>', styleable_attr, x)
                x = re.sub(r'<attr name="android:(\w+)"\s*>.*?</attr>', styleable_attr, x, flags=re.S)
                x = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                           lambda m: m.group(0) if ("attr", m.group(1)) in known else "", x, flags=re.S)
                x = re.sub(r'<item name="android:(\w+)"[^>]*/>',
                           lambda m: m.group(0) if ("attr", m.group(1)) in known else "", x)
            else:
                x = re.sub(r"@id/", "@+id/", x)
                x = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if ("attr", m.group(1)) in known else "", x)
            with open(out, "w", encoding="utf-8") as f:
                f.write(x)


def manifest_package(folder):
    m = re.search(r'package="([^"]+)"', open(os.path.join(folder, "AndroidManifest.xml")).read())
    return m.group(1)


def r_readers():
    """Packages whose R class the library bytecode reads."""
    found = set()
    pattern = re.compile(rb"([a-zA-Z0-9_]+(?:/[a-zA-Z0-9_]+)+)/R\$")
    for aar in glob.glob(os.path.join(WORK, "aar", "*")):
        for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith(".class"):
                            found.update(m.group(1).decode().replace("/", ".") for m in pattern.finditer(z.read(n)))
    return found


def link(app_package):
    known = framework_public()
    res_dirs, packages = [], set()
    shutil.rmtree(os.path.join(WORK, "res"), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(WORK, "aar", "*"))):
        src = os.path.join(aar, "res")
        if os.path.isdir(src) and os.listdir(src):
            dest = os.path.join(WORK, "res", os.path.basename(aar))
            sanitize(src, dest, known)
            res_dirs.append(dest)
        packages.add(manifest_package(aar))
    extra = sorted((packages & r_readers()) - {app_package})
    rsrc = os.path.join(WORK, "r-src")
    shutil.rmtree(rsrc, ignore_errors=True)
    os.makedirs(rsrc)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--min-sdk-version", "21",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", rsrc, "-F", os.path.join(WORK, "resources.ap_"),
           "--custom-package", app_package, "--extra-packages", ":".join(extra)]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    for d in ([APP_RES] if os.path.isdir(APP_RES) else []) + res_dirs:
        cmd += ["-S", d]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.exit("aapt failed:\n" + result.stderr)
    app_r = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(app_r, ignore_errors=True)
    app_dir = os.path.join(app_r, *app_package.split("."))
    os.makedirs(app_dir)
    shutil.copy(os.path.join(rsrc, *app_package.split("."), "R.java"), app_dir)
    libs = [p for p in glob.glob(os.path.join(rsrc, "**", "R.java"), recursive=True)
            if os.path.dirname(p) != os.path.join(rsrc, *app_package.split("."))]
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", CLASSES] + libs, check=True)


def main():
    app_package = sys.argv[1]
    os.makedirs(WORK, exist_ok=True)
    os.makedirs(CLASSES, exist_ok=True)
    aars = sorted(glob.glob(os.path.join(AARS, "*.aar")))
    same, stamp = unchanged("classes", digest(aars + [__file__]))
    if not same or not os.path.isdir(os.path.join(CLASSES, "androidx")):
        unpack(aars)
        open(stamp, "w").write(digest(aars + [__file__]))
    inputs = aars + [__file__, MANIFEST] + files_under(APP_RES) + files_under(ASSETS)
    same, stamp = unchanged("resources", digest(inputs))
    if not same or not os.path.exists(os.path.join(WORK, "resources.ap_")):
        link(app_package)
        open(stamp, "w").write(digest(inputs))
    config = os.path.join(TARGET, "generated-test-resources", "config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n"
                f"android_resource_apk={os.path.join(WORK, 'resources.ap_')}\n"
                f"android_custom_package={app_package}\n")


if __name__ == "__main__":
    main()
