#!/usr/bin/env python3
"""Stages the compiled sources: every file under src/main/java except those that
tools/sources.txt keeps out of the build (its [excluded] globs, each group with its
reason, and its [pending] files, each with the missing types that hold it back).
The rest is linked into target/generated-sources/app, which kotlinc, kapt and javac read.

  python3 tools/stage_sources.py [out_dir]
"""
import fnmatch, os, shutil, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")


def kept_out():
    globs, section = [], None
    for line in open(os.path.join(ROOT, "tools", "sources.txt"), encoding="utf-8"):
        line = line.strip()
        if not line or line.startswith("#"):
            continue
        if line.startswith("[") and line.endswith("]"):
            section = line[1:-1]
            continue
        if section in ("excluded", "pending"):
            globs.append(line.split()[0])
    return globs


def main():
    out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target", "generated-sources", "app")
    shutil.rmtree(out, ignore_errors=True)
    globs = kept_out()
    staged = 0
    for base, _dirs, files in os.walk(SRC):
        for name in files:
            path = os.path.join(base, name)
            rel = os.path.relpath(path, SRC).replace(os.sep, "/")
            if any(fnmatch.fnmatchcase(rel, g) for g in globs):
                continue
            target = os.path.join(out, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(path, target)
            staged += 1
    print("stage_sources: %d files staged into %s" % (staged, out))


if __name__ == "__main__":
    main()
