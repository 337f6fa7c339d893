#!/usr/bin/env python3
"""Android (AAR) support for a plain-Maven build. Standard library only.

  lock     Emulate Gradle's "highest requested version wins" for the whole graph:
           runs `dependency:tree -Dverbose` repeatedly and rewrites the block
           between LOCK:BEGIN / LOCK:END in pom.xml until nothing changes.
           Entries managed elsewhere (hand pins, imported BOM) are left alone.
           Run it when dependencies change; commit the result.
  prepare  Collect the dependency graph (POMs only), download every AAR of it,
           publish each AAR's classes.jar as g:a:v:jar into .android-deps/repo
           (a file repository declared in pom.xml), and unpack res/, R.txt and
           AndroidManifest.xml for aapt. Writes .android-deps/libs.tsv.
  aapt     Run aapt (v1): app res + all library res as overlays -> R.java for the
           app package and every library package, and a binary resource apk.

Maven must run from the project root (.mvn/maven.config loads the aar handler).
"""
import io, os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET
from collections import defaultdict, deque

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DEPS = os.path.join(ROOT, ".android-deps")
POM = os.path.join(ROOT, "pom.xml")
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
MVN = ["mvn", "-B", "-q"]


def mvn(args, check=True):
    r = subprocess.run(MVN + args, cwd=ROOT, capture_output=True, text=True)
    if check and r.returncode != 0:
        sys.stderr.write(r.stdout[-6000:] + r.stderr[-3000:])
        raise SystemExit("mvn %s failed" % " ".join(args))
    return r


def vkey(v):
    """Maven-ish ordering: numeric parts, and a qualifier (alpha/beta/rc) sorts before the release."""
    v = v.strip("[]()").split(",")[0]
    m = re.match(r"^([0-9][0-9.]*)(.*)$", v)
    if not m:
        return ((0,), 0, v)
    nums = tuple(int(x) for x in m.group(1).strip(".").split(".") if x != "")
    nums = nums + (0,) * (4 - len(nums))
    q = m.group(2).lstrip("-.")
    return (nums, 1 if q == "" else 0, q)


def local_repo():
    r = mvn(["help:evaluate", "-Dexpression=settings.localRepository", "-DforceStdout", "-Daar.bootstrap"])
    return re.sub(r"\x1b\[[0-9;]*m", "", r.stdout).strip().splitlines()[-1].strip()


# ----------------------------------------------------------------------------- lock
def lock():
    text = open(POM).read()
    locked_before = set(re.findall(r"<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>",
                                   text.split("LOCK:BEGIN")[1].split("LOCK:END")[0]))
    eff = os.path.join(DEPS, "effective-pom.xml")
    os.makedirs(DEPS, exist_ok=True)
    mvn(["help:effective-pom", "-Daar.bootstrap", "-Doutput=" + eff])
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    root = ET.parse(eff).getroot()
    fixed = set()
    for d in root.findall("m:dependencyManagement/m:dependencies/m:dependency", ns):
        ga = (d.find("m:groupId", ns).text, d.find("m:artifactId", ns).text)
        if ga not in locked_before:
            fixed.add(ga)
    for rnd in range(1, 30):
        out = os.path.join(DEPS, "verbose-tree.txt")
        r = mvn(["-Daar.bootstrap", DEP_PLUGIN + ":tree", "-Dverbose", "-DoutputFile=" + out], check=False)
        want = defaultdict(set)
        if r.returncode != 0:
            # hard ranges such as [1.2.1] that do not overlap: Maven gives up before a tree exists
            m = re.search(r"Could not resolve version conflict among \[(.*?)\] -> \[Help", r.stdout + r.stderr)
            if not m:
                sys.stderr.write(r.stdout[-6000:])
                raise SystemExit("dependency:tree failed")
            for chain in m.group(1).split(", "):
                g, a, _t, v = chain.split(" -> ")[-1].split(":")[:4]
                want[(g, a)].add(v.strip("[]()").split(",")[0])
            out = None
        for line in (open(out) if out else []):
            for m in re.finditer(r"([\w.\-]+):([\w.\-]+):(?:jar|aar|pom|aarfile)(?::[\w.\-]+)?:([^:\s)]+):(?:compile|runtime|test|provided|system)", line):
                want[(m.group(1), m.group(2))].add(m.group(3))
        root_ga = ("com.example", "happylandpos-spike") if not out else tuple(re.match(r"([\w.\-]+):([\w.\-]+):", open(out).readline()).groups())
        pins = {}
        for ga, vs in want.items():
            if ga in fixed or ga == root_ga:
                continue
            pins[ga] = max(vs, key=vkey)
        text = open(POM).read()
        head, rest = text.split("<!-- LOCK:BEGIN", 1)
        _, tail = rest.split("<!-- LOCK:END -->", 1)
        old = dict(((g, a), v) for g, a, v in re.findall(
            r"<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>", rest.split("<!-- LOCK:END -->")[0]))
        merged = dict(old)
        for ga, v in pins.items():
            if ga not in merged or vkey(v) > vkey(merged[ga]):
                merged[ga] = v
        body = "".join("      <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>\n"
                       % (g, a, v) for (g, a), v in sorted(merged.items()))
        new = (head + "<!-- LOCK:BEGIN (generated by tools/android_deps.py lock: highest requested version of every artifact) -->\n"
               + body + "      <!-- LOCK:END -->" + tail)
        open(POM, "w").write(new)
        changed = merged != old
        print("lock round %d: %d pinned, changed=%s" % (rnd, len(merged), changed))
        if not changed and out:
            return
    raise SystemExit("lock did not converge")


# ----------------------------------------------------------------------------- prepare
def collect_tree():
    tgf = os.path.join(DEPS, "tree.tgf")
    mvn(["-Daar.bootstrap", DEP_PLUGIN + ":tree", "-DoutputType=tgf", "-DoutputFile=" + tgf])
    nodes, edges, in_edges = {}, defaultdict(list), False
    for line in open(tgf):
        line = line.strip()
        if line == "#":
            in_edges = True
            continue
        if not line:
            continue
        if not in_edges:
            nid, coord = line.split(" ", 1)
            nodes[nid] = coord
        else:
            a, b = line.split(" ")[:2]
            edges[a].append(b)
    # breadth-first order = resource priority (nearest library first), like the Android build
    roots = set(nodes) - {b for bs in edges.values() for b in bs}
    order, seen, q = [], set(), deque(sorted(roots))
    while q:
        n = q.popleft()
        if n in seen:
            continue
        seen.add(n)
        order.append(nodes[n])
        q.extend(edges[n])
    return order[1:]  # drop the project itself


def parse_coord(c):
    p = c.split(":")
    if len(p) == 6:
        g, a, t, cl, v, s = p
    else:
        g, a, t, v, s = p[:5]
    return g, a, v, s


def prepare():
    os.makedirs(DEPS, exist_ok=True)
    repo_dir = os.path.join(DEPS, "repo")
    shutil.rmtree(repo_dir, ignore_errors=True)
    m2 = local_repo()
    order = collect_tree()
    aars, seen, missing = [], set(), []
    for c in order:
        g, a, v, scope = parse_coord(c)
        if (g, a) in seen:
            continue
        seen.add((g, a))
        pom = os.path.join(m2, *g.split("."), a, v, "%s-%s.pom" % (a, v))
        if not os.path.exists(pom):
            missing.append("%s:%s:%s" % (g, a, v))
            continue
        pk = re.search(r"<packaging>([^<]+)</packaging>", open(pom).read()) if os.path.exists(pom) else None
        if pk and pk.group(1).strip() == "aar":
            aars.append((g, a, v, scope))
    if missing:
        raise SystemExit("POMs not available from the repositories (pick other versions): " + ", ".join(missing))
    # download the real .aar files (type "aarfile" = extension aar, see .mvn/aar-handler)
    fetch = os.path.join(DEPS, "fetch")
    os.makedirs(fetch, exist_ok=True)
    deps = "".join(
        "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aarfile</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n"
        % (g, a, v) for g, a, v, _ in aars)
    open(os.path.join(fetch, "pom.xml"), "w").write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        "<groupId>spike.generated</groupId><artifactId>aar-fetch</artifactId><version>1</version>"
        "<packaging>pom</packaging><dependencies>\n%s</dependencies></project>\n" % deps)
    mvn(["-f", os.path.join(fetch, "pom.xml"), DEP_PLUGIN + ":copy-dependencies",
         "-Dmdep.useRepositoryLayout=true", "-DoutputDirectory=" + os.path.join(DEPS, "aars")])
    unpack = os.path.join(DEPS, "unpacked")
    shutil.rmtree(unpack, ignore_errors=True)
    rows, nested_libs = [], []
    for g, a, v, scope in aars:
        aar = os.path.join(DEPS, "aars", *g.split("."), a, v, "%s-%s.aar" % (a, v))
        jar_dir = os.path.join(repo_dir, *g.split("."), a, v)
        os.makedirs(jar_dir, exist_ok=True)
        jar = os.path.join(jar_dir, "%s-%s.jar" % (a, v))
        dest = os.path.join(unpack, "%s__%s" % (g, a))
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            # classes.jar (+ any libs/*.jar merged in); an AAR without classes (KMP root stub,
            # lint-only AAR) becomes an empty jar, which keeps Maven happy
            inner = [n for n in ["classes.jar"] + sorted(n for n in names if n.startswith("libs/") and n.endswith(".jar")) if n in names]
            nested_libs += [a + ":" + n for n in inner if n.startswith("libs/")]
            seen_entries = set()
            with zipfile.ZipFile(jar, "w", zipfile.ZIP_DEFLATED) as out:
                out.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")
                seen_entries.add("META-INF/MANIFEST.MF")
                for n in inner:
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as ij:
                        for e in ij.infolist():
                            if e.filename in seen_entries or e.is_dir():
                                continue
                            seen_entries.add(e.filename)
                            out.writestr(e, ij.read(e.filename))
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            for n in res + [n for n in ("AndroidManifest.xml", "R.txt") if n in names]:
                z.extract(n, dest)
        sanitize_res(os.path.join(dest, "res"))
        pkg = ""
        man = os.path.join(dest, "AndroidManifest.xml")
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8", errors="replace").read())
            pkg = m.group(1) if m else ""
        rtxt = os.path.join(dest, "R.txt")
        has_r = os.path.exists(rtxt) and os.path.getsize(rtxt) > 0
        has_res = os.path.isdir(os.path.join(dest, "res"))
        rows.append("\t".join([g, a, v, scope, pkg, "1" if has_res else "0", "1" if has_r else "0", dest]))
    open(os.path.join(DEPS, "libs.tsv"), "w").write(
        "# group\tartifact\tversion\tscope\tpackage\thas_res\thas_R\tunpacked_dir (nearest first)\n" + "\n".join(rows) + "\n")
    print("prepare: %d artifacts in graph, %d AARs published as jars (%d with res/, %d with R.txt)"
          % (len(seen), len(aars), sum(r.split("\t")[5] == "1" for r in rows), sum(r.split("\t")[6] == "1" for r in rows)))
    if nested_libs:
        print("note: nested libs/*.jar merged into their AAR's jar:", nested_libs)


def sanitize_res(res_dir):
    """Library res/ is written for aapt2; rewrite the few aapt2-only forms that aapt (v1) rejects."""
    if not os.path.isdir(res_dir):
        return
    for d in os.listdir(res_dir):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res_dir, d)):
            path = os.path.join(res_dir, d, f)
            t = open(path, encoding="utf-8").read()
            n = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
            n = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', n)
            if n != t:
                open(path, "w", encoding="utf-8").write(n)


# ----------------------------------------------------------------------------- aapt
def framework_supplement(framework_apk, android_all_jar, libs, out_dir, app_files=()):
    """Debian's framework-res.apk is API 29; aapt (v1) cannot read the API 35 resources.arsc in
    android-all (16-bit entry offsets). Library res may reference newer android: attrs (lStar, API 31).
    Build a tiny extra 'android' package (-x => package id 0x01) declaring just those attrs at their
    real public ids, taken from android.R$attr in android-all, and pass it as a second -I."""
    known = set(re.findall(r"android:attr/(\w+)", subprocess.run(
        ["aapt", "dump", "resources", framework_apk], capture_output=True, text=True).stdout))
    jp = subprocess.run(["javap", "-constants", "-cp", android_all_jar, "android.R$attr"], capture_output=True, text=True).stdout
    ids = dict((n, int(v)) for n, v in re.findall(r"public static final int (\w+) = (-?\d+);", jp))
    used = set()
    for g, a, v, scope, pkg, has_res, has_r, d in libs:
        if has_res == "1":
            for base, _, files in os.walk(os.path.join(d, "res")):
                for f in files:
                    if f.endswith(".xml"):
                        used |= set(re.findall(r"android:(\w+)", open(os.path.join(base, f), encoding="utf-8", errors="replace").read()))
    for path in app_files:  # the app's own manifest and res use newer attrs too (localeConfig, ...)
        used |= set(re.findall(r"android:(\w+)", open(path, encoding="utf-8", errors="replace").read()))
    missing = sorted(n for n in used if n in ids and n not in known)
    sup = os.path.join(out_dir, "android-supplement")
    os.makedirs(os.path.join(sup, "res", "values"), exist_ok=True)
    open(os.path.join(sup, "AndroidManifest.xml"), "w").write('<manifest package="android"/>\n')
    open(os.path.join(sup, "res", "values", "attrs.xml"), "w").write(
        "<resources>\n" + "".join('  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' % (n, n, ids[n]) for n in missing) + "</resources>\n")
    apk = os.path.join(out_dir, "android-supplement.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(sup, "AndroidManifest.xml"),
                    "-S", os.path.join(sup, "res"), "-F", apk], check=True, capture_output=True)
    print("aapt: framework supplement for post-API-29 attrs:", missing)
    return apk

def aapt():
    args = dict(a.split("=", 1) for a in sys.argv[2:])
    manifest, res, out_j, out_apk = args["manifest"], args["res"], args["gen"], args["apk"]
    framework = args["framework"]
    test_only = args.get("include_test_libs", "true") == "true"
    libs = [l.rstrip("\n").split("\t") for l in open(os.path.join(DEPS, "libs.tsv")) if not l.startswith("#")]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-J", out_j, "-F", out_apk,
           "--min-sdk-version", args.get("minSdk", "26"), "--target-sdk-version", args.get("targetSdk", "35")]
    frameworks = framework.split(",")
    if "android_all" in args:
        app_files = [manifest] + [os.path.join(b, f) for b, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
        frameworks.append(framework_supplement(frameworks[0], args["android_all"], libs, os.path.dirname(out_apk), app_files))
    for f in frameworks:
        cmd += ["-I", f]
    if os.path.isdir(res):
        cmd += ["-S", res]
    pkgs = []
    for g, a, v, scope, pkg, has_res, has_r, d in libs:
        if scope == "test" and not test_only:
            continue
        if has_res == "1":
            cmd += ["-S", os.path.join(d, "res")]
        if has_r == "1" and pkg and pkg not in pkgs:
            pkgs.append(pkg)
    if pkgs:
        cmd += ["--extra-packages", ":".join(pkgs)]
    os.makedirs(out_j, exist_ok=True)
    os.makedirs(os.path.dirname(out_apk), exist_ok=True)
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout[-4000:])
    sys.stderr.write("\n".join(l for l in r.stderr.splitlines() if l.strip() and "ResourceType W" not in l)[-8000:])
    if r.returncode != 0:
        raise SystemExit("aapt failed (%d)" % r.returncode)
    print("aapt: %d -S dirs, R.java for %d extra packages -> %s" % (cmd.count("-S"), len(pkgs), out_apk))


if __name__ == "__main__":
    {"lock": lock, "prepare": prepare, "aapt": aapt}[sys.argv[1]]()
