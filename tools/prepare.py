"""Build step run by Maven (generate-sources): unpacks the AARs and runs aapt2."""
import glob, os, re, shutil, subprocess, zipfile

TARGET = "target"

# AARs: classes into target/classes, res compiled by Debian's aapt2. (aapt1 insists that attr is
# type 0x01, while com/ss/baselib/R.java pins attr at 0x04 and anim at 0x01.)
AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2"
os.makedirs(TARGET + "/classes", exist_ok=True)
os.makedirs(TARGET + "/flat", exist_ok=True)
libs, pkgs = [], []
for aar in sorted(glob.glob(TARGET + "/aar/*.aar")):
    unpacked = aar[:-4] + "/"
    zipfile.ZipFile(aar).extractall(unpacked)
    if os.path.exists(unpacked + "classes.jar"):
        zipfile.ZipFile(unpacked + "classes.jar").extractall(TARGET + "/classes")
    if os.path.isdir(unpacked + "res"):
        flat = TARGET + "/flat/" + os.path.basename(aar)[:-4] + ".zip"
        subprocess.run([AAPT2, "compile", "--dir", unpacked + "res", "-o", flat], check=True)
        libs.append(flat)
        pkgs.append(re.search(r'package="([^"]+)"', open(unpacked + "AndroidManifest.xml").read()).group(1))
# Library R classes that the code names from other packages.
pkgs += ["com.ironsource.sdk.mediation", "com.adfly.mediation.max", "com.bytedance", "sg.bigo.ads"]
subprocess.run([AAPT2, "compile", "--dir", "src/main/res", "-o", TARGET + "/flat/app.zip"], check=True)
shutil.rmtree(TARGET + "/generated-sources/r", ignore_errors=True)
os.makedirs(TARGET + "/generated-sources/r")
subprocess.run([AAPT2, "link", "--auto-add-overlay", "--manifest", "src/main/AndroidManifest.xml",
    "-I", "/usr/share/android-framework-res/framework-res.apk", *libs, "-R", TARGET + "/flat/app.zip",
    *(["-A", "src/main/assets"] if os.path.isdir("src/main/assets") else []), "--java", TARGET + "/generated-sources/r", "--extra-packages", ":".join(sorted(set(pkgs))),
    "-o", TARGET + "/res.ap_"], check=True)
