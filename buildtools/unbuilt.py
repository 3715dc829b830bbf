#!/usr/bin/env python3
"""Recomputes ../not-yet-built.txt: the sources (tests too) that don't compile yet, so that the build compiles all the others.

Starts from every source of the build (the parts' folders that 002_io/pom.xml copies in, less what README.md keeps
out for good), compiles, moves each file the compiler reports an error in onto the list, and repeats until the rest
compiles. Each listed file carries the first error it had, as a word on why. Run from the repository root, after one
`mvn install -DskipTests` (it runs Maven offline):  python3 buildtools/unbuilt.py
"""
import os, re, shutil, subprocess, sys
from collections import OrderedDict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "not-yet-built.txt")
ERROR = re.compile(r"^\[ERROR\] (/\S+?\.(?:kt|java)):? ?[\[(](\d+), ?(\d+)[\])] ?(.*)")


def patterns(pom):
    text = open(pom).read()
    return re.findall(r'<include name="([^"]+)"/>', text)


def ant_match(path, pattern):
    regex = re.escape(pattern).replace(r"\*\*/", "(.*/)?").replace(r"\*\*", ".*").replace(r"\*", "[^/]*")
    return re.fullmatch(regex, path) is not None


def kept_out_for_good():
    return [l.strip() for l in open(os.path.join(ROOT, "README.md")) if re.match(r"^(\d\d\d_\w+|stubs)/[\w./*-]+$", l.strip())]


def sources():
    includes = patterns(os.path.join(ROOT, "002_io", "pom.xml"))
    out_for_good = kept_out_for_good()
    found = []
    for top in sorted(set(p.split("/")[0] for p in includes)):
        for root, _, files in os.walk(os.path.join(ROOT, top)):
            for name in files:
                rel = os.path.relpath(os.path.join(root, name), ROOT)
                if any(ant_match(rel, p) for p in includes) and not any(ant_match(rel, p) for p in out_for_good):
                    found.append(rel)
    return sorted(found)


def to_rel(path):
    for marker in ("/included-sources/", "/included-tests/"):
        if marker in path:
            return path.split(marker, 1)[1]
    return os.path.relpath(path, ROOT)


def write_list(reasons):
    groups = OrderedDict()
    for path in sorted(reasons, key=lambda p: (os.path.dirname(p), p)):
        groups.setdefault(os.path.dirname(path), []).append(path)
    lines = ["# Sources not yet in the build, one path a line, grouped by folder; each with the first compiler error it had.",
             "# Recomputed by buildtools/unbuilt.py; read by 002_io/pom.xml (Ant exclude patterns; '#' lines match nothing).", ""]
    for folder, paths in groups.items():
        lines.append(f"# == {folder}")
        for p in paths:
            lines.append(f"#  {os.path.basename(p)}: {reasons[p][:150]}")
            lines.append(p)
        lines.append("")
    open(LIST, "w").write("\n".join(lines))


def compile_once(first):
    for stale in ("classes", "test-classes"):  # classes of files now listed must not satisfy references
        shutil.rmtree(os.path.join(ROOT, "002_io", "target", stale), ignore_errors=True)
    cmd = ["mvn", "-o", "-q", "-B", "test-compile", "-pl", "002_io", "-am"]
    if not first:
        cmd.append("-Dexec.skip=true")
    result = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    errors = OrderedDict()
    for line in result.stdout.splitlines():
        m = ERROR.match(line)
        if m:
            errors.setdefault(to_rel(m.group(1)), m.group(4).strip())
    return result.returncode, errors, result.stdout


def main():
    all_sources = set(sources())
    reasons = {}
    first = True
    while True:
        write_list(reasons)
        rc, errors, output = compile_once(first)
        first = False
        new = {p: r for p, r in errors.items() if p in all_sources and p not in reasons}
        print(f"compile: rc={rc}, files with errors {len(errors)}, newly listed {len(new)}, listed {len(reasons)}", flush=True)
        if rc == 0:
            break
        if not new:
            sys.stdout.write(output[-5000:])
            sys.exit("compile failed on files that are not sources of the list (see above)")
        reasons.update(new)
    print(f"{len(all_sources) - len(reasons)} of {len(all_sources)} sources compile; {len(reasons)} listed in not-yet-built.txt")


if __name__ == "__main__":
    main()
