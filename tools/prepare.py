"""Build step run by Maven (generate-sources): unpacks the AARs and runs aapt2."""
import glob, os, re, shutil, subprocess, zipfile

T = "target"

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
