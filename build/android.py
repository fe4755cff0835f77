#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Links the source folders named in pom.xml's <app.sources> into target/selected-src.
2. Unzips each AAR of target/aar and puts its classes on the class path (target/classes).
3. Links the resources with Debian's aapt: R classes into target/generated-sources/r and a
   resource apk (target/resources.ap_) that Robolectric reads through test_config.properties.
"""
import os
import re
import struct
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
SELECTED = os.path.join(TARGET, "selected-src")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
AAR_DIR = os.path.join(TARGET, "aar")
AAR_X = os.path.join(TARGET, "aar-x")
CLASSES = os.path.join(TARGET, "classes")


def select_sources(entries):
    includes = [e for e in entries if not e.startswith("!")]
    excludes = [e[1:].rstrip("/") for e in entries if e.startswith("!")]
    shutil.rmtree(SELECTED, ignore_errors=True)
    chosen = []
    for inc in includes:
        base = os.path.join(SRC, inc)
        if os.path.isfile(base):
            paths = [base]
        elif os.path.isdir(base):
            paths = [os.path.join(d, f) for d, _, fs in os.walk(base) for f in fs]
        else:
            sys.exit("android.py: no such source folder: " + inc)
        for path in paths:
            rel = os.path.relpath(path, SRC)
            if not rel.endswith((".java", ".kt")):
                continue
            if any(rel == x or rel.startswith(x + "/") for x in excludes):
                continue
            chosen.append(rel)
    for rel in sorted(set(chosen)):
        dest = os.path.join(SELECTED, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(SRC, rel), dest)
    return sorted(set(chosen))


# part: homecharge: SmartRefresh's AARs on the registry are built against the support library;
# their class files get the AndroidX names of the classes they call (a jetifier of those names).
JETIFY = [(b"android/support/annotation/", b"androidx/annotation/"),
          (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
          (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
          (b"android/support/v4/app/FragmentActivity", b"androidx/fragment/app/FragmentActivity"),
          (b"android/support/v4/app/FragmentManager", b"androidx/fragment/app/FragmentManager"),
          (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
          (b"android/support/v4/view/NestedScrolling", b"androidx/core/view/NestedScrolling"),
          (b"android/support/v4/view/ScrollingView", b"androidx/core/view/ScrollingView"),
          (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
          (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
          (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
          (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView")]
CP_SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def jetify(data):
    """Renames the support classes of JETIFY in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = bytearray(data[:10]), 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + CP_SIZES[tag]]
            i += CP_SIZES[tag]
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


def unpack_aars():
    packages = []
    res_dirs = []
    os.makedirs(CLASSES, exist_ok=True)
    for name in sorted(os.listdir(AAR_DIR)) if os.path.isdir(AAR_DIR) else []:
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(AAR_DIR, name)
        out = os.path.join(AAR_X, name[:-4])
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            # aapt (v1) takes no <id name="x"/> in values files
            for d, _, fs in os.walk(os.path.join(out, "res")):
                for f in fs:
                    if f.endswith(".xml") and os.path.basename(d).startswith("values"):
                        p = os.path.join(d, f)
                        text = open(p, encoding="utf-8").read()
                        fixed = re.sub(r"<id name=", '<item type="id" name=', text)
                        if fixed != text:
                            open(p, "w", encoding="utf-8").write(fixed)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.startswith("META-INF/"):
                                continue
                            if name.startswith("refresh-") and member.endswith(".class"):
                                target = os.path.join(CLASSES, member)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                open(target, "wb").write(jetify(z.read(member)))
                            else:
                                z.extract(member, CLASSES)
            open(stamp, "w").close()
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        m = re.search(r'package="([^"]+)"', manifest)
        if m:
            packages.append(m.group(1))
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    return packages, res_dirs


R_IMPORT = re.compile(r"^import\s+([\w.]+)\.R\b", re.M)
R_QUALIFIED = re.compile(r"(?<![\w.])((?:[a-z_][\w]*\.)+)R\.[a-z]")
R_PLAIN = re.compile(r"(?<![\w.])R\.[a-z]")
PACKAGE = re.compile(r"^package\s+([\w.]+)", re.M)


def r_packages(sources):
    """Packages whose R class the built code reads, less those whose R stands in the sources."""
    wanted, own = set(), set()
    for rel in sources:
        text = open(os.path.join(SRC, rel), encoding="utf-8", errors="replace").read()
        pkg = PACKAGE.search(text)
        pkg = pkg.group(1) if pkg else ""
        if os.path.basename(rel) == "R.java":
            own.add(pkg)
            continue
        imported = set(R_IMPORT.findall(text))
        wanted |= imported
        wanted |= {q.rstrip(".") for q in R_QUALIFIED.findall(text)}
        if R_PLAIN.search(text) and not imported:
            wanted.add(pkg)
    return wanted - own - {"android", ""}, own


def main():
    entries = sys.argv[1].split() if len(sys.argv) > 1 else []
    sources = select_sources(entries)
    aar_packages, aar_res = unpack_aars()
    wanted, own = r_packages(sources)
    app_package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding="utf-8").read()).group(1)
    extra = sorted((set(aar_packages) | wanted) - own - {app_package})
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for r in aar_res:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", FRAMEWORK, "-J", R_OUT, "-F", os.path.join(TARGET, "resources.ap_")]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    conf = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_custom_package=%s\n" % app_package)
    print("android.py: %d source files, %d AARs, R for %s and %d more packages"
          % (len(sources), len(aar_packages), app_package, len(extra)))


if __name__ == "__main__":
    main()
