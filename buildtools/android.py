#!/usr/bin/env python3
"""The Android steps of the Maven build, which Maven alone can't do.

  android.py unpack-aars ORDER_FILE AARS_DIR CLASSES_DIR
      Unpacks every AAR named in ORDER_FILE (a class path, as dependency:build-classpath writes it) into
      AARS_DIR/<artifact> and copies its classes.jar and libs/*.jar contents into CLASSES_DIR.
  android.py resources ...   (see resources() below)
"""
import os, re, shutil, subprocess, sys, zipfile


def artifact_name(path):
    # ~/.m2/.../<artifactId>/<version>/<artifactId>-<version>.aar -> <group>.<artifactId>
    parts = path.split(os.sep)
    return parts[-3]


def unpack_aars(order_file, aars_dir, classes_dir):
    paths = [p for p in open(order_file).read().strip().split(os.pathsep) if p.endswith(".aar")]
    os.makedirs(classes_dir, exist_ok=True)
    names = []
    for path in paths:
        name = artifact_name(path)
        names.append(name)
        dest = os.path.join(aars_dir, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(path) as z:
                z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith("/") or member == "META-INF/MANIFEST.MF" or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", member):
                        continue
                    target = os.path.join(classes_dir, member)
                    if os.path.exists(target):
                        continue
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with z.open(member) as src, open(target, "wb") as out:
                        shutil.copyfileobj(src, out)
    with open(os.path.join(aars_dir, "order.txt"), "w") as f:
        f.write("\n".join(names) + "\n")


# ---------------------------------------------------------------- resources
# aapt v1 (Debian's) knows neither some syntax that current AAR resources use (aapt2's) nor framework resources newer
# than API 29 (Debian's framework-res.apk). Each AAR's res/ is rewritten on a copy first; the project's own res/ is
# copied too, so that res/navigation (unknown to aapt v1) can be compiled as res/xml.

ANDROID_NS = "http://schemas.android.com/apk/res/android"


def framework_public(framework):
    out = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
    return set(m.group(1) for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+): flags=0x4", out))


def drop_unknown_framework(text, public):
    """Removes what names framework resources that API 29 lacks: items, attributes and references."""
    def known(kind, name):
        return f"{kind}/{name}" in public
    # <item name="android:x">...</item> in styles
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if known("attr", m.group(1)) else "", text)
    # android:x="..." attributes on elements
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if known("attr", m.group(1)) else "", text)
    # <attr name="android:x"/> inside declare-styleable
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*?(/>|>.*?</attr>)',
                  lambda m: m.group(0) if known("attr", m.group(1)) else "", text, flags=re.S)
    # whole items whose value names an unknown framework resource
    def item_ok(m):
        refs = re.findall(r"[@?]android:(?:(\w+)/)?([\w.]+)", m.group(0))
        return all(known(k or "attr", n) for k, n in refs)
    text = re.sub(r'\s*<item\b[^>]*>[^<]*</item>', lambda m: m.group(0) if item_ok(m) else "", text)
    text = re.sub(r'\s*<(color|dimen|drawable|string)\b[^>]*>[^<]*</\1>', lambda m: m.group(0) if item_ok(m) else "", text)
    return text


def inline_aapt_attrs(path, text, res_dir, counter):
    """<aapt:attr name="android:drawable"><vector .../></aapt:attr> -> a separate drawable file."""
    pattern = re.compile(r'<aapt:attr name="([\w:]+)">\s*(<(\w[\w.-]*)\b.*?</\3>|<\w[^>]*/>)\s*</aapt:attr>', re.S)
    while True:
        m = pattern.search(text)
        if not m:
            return text
        counter[0] += 1
        base = os.path.splitext(os.path.basename(path))[0]
        name = f"{base}__inline_{counter[0]}"
        inner = m.group(2)
        if "xmlns:android" not in inner:
            inner = re.sub(r"^<([\w.-]+)", r'<\1 xmlns:android="http://schemas.android.com/apk/res/android" '
                                           r'xmlns:app="http://schemas.android.com/apk/res-auto"', inner, count=1)
        folder = os.path.join(res_dir, "drawable")
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, name + ".xml"), "w") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + inner + "\n")
        # the attribute goes onto the element that held the <aapt:attr>
        before = text[:m.start()]
        open_tag = before.rfind("<", 0, before.rfind(">") + 1)
        close = before.rfind(">")
        tag_end = close - 1 if before[close - 1] == "/" else close
        before = before[:tag_end] + f' {m.group(1)}="@drawable/{name}"' + before[tag_end:]
        text = before + text[m.end():]


def first_attr_definition_wins(text, defined):
    """An attr that an earlier library defined (with a format or values) is only referenced by a later one:
    two definitions with different formats or enum values fail in aapt (e.g. media3-ui and exoplayer-ui)."""
    pattern = re.compile(r'<attr\b([^>]*?)\bname="(\w+)"([^>]*?)(/>|>.*?</attr>)', re.S)

    def is_definition(m):
        return "format=" in m.group(1) + m.group(3) or m.group(4) != "/>"

    def inside_styleable(m):  # there the attr becomes a reference to the earlier definition
        if is_definition(m) and m.group(2) in defined:
            return f'<attr name="{m.group(2)}"/>'
        return m.group(0)

    def top_level(m):  # there the later definition goes
        return "" if is_definition(m) and m.group(2) in defined else m.group(0)
    parts = re.split(r"(<declare-styleable.*?</declare-styleable>)", text, flags=re.S)
    parts = [pattern.sub(inside_styleable if p.startswith("<declare-styleable") else top_level, p) for p in parts]
    text = "".join(parts)
    defined.update(m.group(2) for m in pattern.finditer(text) if is_definition(m))
    return text


def copy_res(src, dst, public, macros, defined_attrs, layouts={}):
    """layouts: layout names this copy gives another name (and every @layout/ reference in it)."""
    counter = [0]
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        folder = rel.split(os.sep)[0]
        api = re.search(r"-v(\d+)$", folder)
        if api and int(api.group(1)) > 29:
            continue  # resources for newer framework versions than the one aapt compiles against
        if folder == "navigation" or folder.startswith("navigation-"):
            rel = rel.replace("navigation", "xml", 1)
        out_dir = os.path.join(dst, rel)
        os.makedirs(out_dir, exist_ok=True)
        for name in files:
            path = os.path.join(root, name)
            if folder.startswith("layout") and name[:-4] in layouts:
                name = layouts[name[:-4]] + ".xml"
            target = os.path.join(out_dir, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding="utf-8").read()
            text = text.replace("@navigation/", "@xml/")
            text = re.sub(r"@layout/(\w+)", lambda m: "@layout/" + layouts.get(m.group(1), m.group(1)), text)
            text = re.sub(r"@id/", "@+id/", text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r"@dimen/[\w.]+", lambda m: macros.get(m.group(0), m.group(0)), text)
            if folder.startswith("values"):
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
                text = re.sub(r'<attr (?:format="[^"]*" )?name="(android:\w+)"(?: format="[^"]*")?\s*/>', r'<attr name="\1"/>', text)
                text = dedupe_styleable_attrs(text)
                text = first_attr_definition_wins(text, defined_attrs)
            text = drop_unknown_framework(text, public)
            text = inline_aapt_attrs(path, text, dst, counter)
            with open(target, "w", encoding="utf-8") as f:
                f.write(text)


def dedupe_styleable_attrs(text):
    def one(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr )", m.group(0)):
            n = re.match(r'<attr name="([^"]+)"', line)
            if n and n.group(1) in seen:
                line = re.sub(r"^<attr [^>]*?(/>|>.*?</attr>)", "", line, flags=re.S)
            elif n:
                seen.add(n.group(1))
            out.append(line)
        return "".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)


def own_layouts(lib_res):
    """A layout that an earlier library ships under the same name (exo_player_view in media3-ui and exoplayer-ui)
    keeps its name there; the later library's copy is renamed (<name>__<library>), and that library's R points at
    it, so each library's views inflate their own library's layout: {library: {name: new name}}."""
    claimed, renamed = set(), {}
    for lib, res in lib_res:
        names = {f[:-4] for d in os.listdir(res) if d.startswith("layout") for f in os.listdir(os.path.join(res, d))}
        renamed[lib] = {n: f"{n}__{re.sub(r'[^a-z0-9]', '_', lib.lower())}" for n in names & claimed}
        claimed |= names
    return renamed


def collect_macros(res_dirs):
    macros = {}
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for name in files:
                if root.split(os.sep)[-1].startswith("values") and name.endswith(".xml"):
                    text = open(os.path.join(root, name), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2).strip()
                    for m in re.finditer(r'<dimen name="([^"]+)">[\d.]+%</dimen>', text):
                        macros["@dimen/" + m.group(1)] = "@fraction/" + m.group(1)  # percentages become fractions
    # macros may name other macros
    for _ in range(5):
        for k, v in macros.items():
            if v.startswith("@macro/") and not k.startswith("@"):
                macros[k] = macros.get(v[7:], v)
    return macros


def parse_symbols(path):
    """R.txt lines: 'int type name 0x7f..' and 'int[] styleable Name { 0x.., .. }'."""
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, symbols, gen_dir, wanted=None):
    by_type = {}
    for (kind, name), (jtype, value) in sorted(symbols.items()):
        if wanted is not None and (kind, name) not in wanted:
            continue
        by_type.setdefault(kind, []).append((jtype, name, value))
    lines = [f"package {package};", "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append(f"    public static final class {kind} {{")
        for jtype, name, value in by_type[kind]:
            lines.append(f"        public static final {jtype} {name} = {value};")
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(gen_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def resources(manifest, framework, aars_dir, out_dir, packages, assets, *own_res):
    """Runs aapt over the project's res folders (first wins) and every AAR's, writes R.java for the project's
    packages (comma-separated; the first is the manifest's) and each AAR's package, and the resource package."""
    public = framework_public(framework)
    # ${applicationId} placeholders are filled in as a manifest merge does, with the manifest's package
    text = open(manifest, encoding="utf-8").read()
    os.makedirs(out_dir, exist_ok=True)
    manifest = os.path.join(out_dir, "AndroidManifest.xml")
    with open(manifest, "w", encoding="utf-8") as f:
        f.write(text.replace("${applicationId}", re.search(r'package="([^"]+)"', text).group(1)))
    order = [l.strip() for l in open(os.path.join(aars_dir, "order.txt")) if l.strip()]
    lib_res = [(n, os.path.join(aars_dir, n, "res")) for n in order if os.path.isdir(os.path.join(aars_dir, n, "res"))]
    macros = collect_macros([r for _, r in lib_res])
    work = os.path.join(out_dir, "res")
    shutil.rmtree(work, ignore_errors=True)
    s_args = []
    defined_attrs = set()
    for i, res in enumerate(r for r in own_res if os.path.isdir(r)):
        dst = os.path.join(work, f"own{i}")
        copy_res(res, dst, public, macros, defined_attrs)
        s_args += ["-S", dst]
    layouts = own_layouts(lib_res)
    for name, res in lib_res:
        dst = os.path.join(work, name)
        copy_res(res, dst, public, macros, defined_attrs, layouts[name])
        s_args += ["-S", dst]
    gen = os.path.join(out_dir, "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(out_dir, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    packages = packages.split(",")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-m", "-M", manifest, "-I", framework,
           *s_args, "-J", gen, "-F", os.path.join(out_dir, "resources.ap_"), "--output-text-symbols", symbols_dir]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    symbols = parse_symbols(os.path.join(symbols_dir, "R.txt"))
    # res/navigation was compiled as res/xml: R.navigation holds the graphs under the same ids
    for res in own_res:
        nav = os.path.join(res, "navigation")
        if os.path.isdir(nav):
            for name in os.listdir(nav):
                key = ("xml", os.path.splitext(name)[0])
                if key in symbols:
                    symbols[("navigation", key[1])] = symbols[key]
    shutil.rmtree(gen)
    for package in packages:
        write_r(package, symbols, gen)
    written = set(packages)
    for name in order:
        r_txt = os.path.join(aars_dir, name, "R.txt")
        man = os.path.join(aars_dir, name, "AndroidManifest.xml")
        if not os.path.isfile(r_txt) or not os.path.isfile(man) or os.path.getsize(r_txt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read()).group(1)
        if package in written:
            continue
        written.add(package)
        lib = parse_symbols(r_txt)
        own = layouts.get(name, {})
        merged = {(k, n): symbols.get((k, own.get(n, n)) if k == "layout" else (k, n), value) for (k, n), value in lib.items()}
        write_r(package, merged, gen)
    # what Robolectric reads to load these resources in tests
    config = os.path.join(out_dir, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(manifest)}\n"
                f"android_resource_apk={os.path.abspath(os.path.join(out_dir, 'resources.ap_'))}\n"
                f"android_custom_package={packages[0]}\n")


if __name__ == "__main__":
    cmd, args = sys.argv[1], sys.argv[2:]
    if cmd == "unpack-aars":
        unpack_aars(*args)
    elif cmd == "resources":
        resources(*args)
    else:
        sys.exit("unknown command " + cmd)
