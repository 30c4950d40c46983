"""Build step run by Maven (generate-sources): stages the sources, unpacks the AARs and runs aapt."""
import glob, os, re, shutil, subprocess, zipfile

T = "target"
SRC = "src/main/java"

# Staged build: every source file but those named in pending.txt (paths under src/main/java).
pending = set()
if os.path.exists("pending.txt"):
    pending = {l.strip() for l in open("pending.txt") if l.strip() and not l.startswith("#")}
shutil.rmtree(T + "/staged", ignore_errors=True)
for dp, _, fs in os.walk(SRC):
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), SRC)
        if rel not in pending:
            os.makedirs(os.path.join(T, "staged", os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(SRC, rel), os.path.join(T, "staged", rel))

# AARs: classes into target/classes, res compiled by Debian's aapt2. (aapt1 insists that attr is
# type 0x01, while com/ss/baselib/R.java pins attr at 0x04 and anim at 0x01.)
AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2"
os.makedirs(T + "/classes", exist_ok=True)
os.makedirs(T + "/flat", exist_ok=True)
libs, pkgs = [], []
for a in sorted(glob.glob(T + "/aar/*.aar")):
    d = a[:-4] + "/"
    zipfile.ZipFile(a).extractall(d)
    if os.path.exists(d + "classes.jar"):
        zipfile.ZipFile(d + "classes.jar").extractall(T + "/classes")
    if os.path.isdir(d + "res"):
        flat = T + "/flat/" + os.path.basename(a)[:-4] + ".zip"
        subprocess.run([AAPT2, "compile", "--dir", d + "res", "-o", flat], check=True)
        libs.append(flat)
        pkgs.append(re.search(r'package="([^"]+)"', open(d + "AndroidManifest.xml").read()).group(1))
# Library R classes that the code names from other packages.
pkgs += ["com.ironsource.sdk.mediation", "com.adfly.mediation.max", "com.bytedance", "sg.bigo.ads"]
subprocess.run([AAPT2, "compile", "--dir", "src/main/res", "-o", T + "/flat/app.zip"], check=True)
shutil.rmtree(T + "/generated-sources/r", ignore_errors=True)
os.makedirs(T + "/generated-sources/r")
subprocess.run([AAPT2, "link", "--auto-add-overlay", "--manifest", "src/main/AndroidManifest.xml",
    "-I", "/usr/share/android-framework-res/framework-res.apk", *libs, "-R", T + "/flat/app.zip",
    *(["-A", "src/main/assets"] if os.path.isdir("src/main/assets") else []), "--java", T + "/generated-sources/r", "--extra-packages", ":".join(sorted(set(pkgs))),
    "-o", T + "/res.ap_"], check=True)
