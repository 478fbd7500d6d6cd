#!/usr/bin/env python3
"""Writes R.java for each library: the symbols of its AAR's R.txt, with the ids that aapt gave them."""
import os, re, sys

app_txt, out, aars = sys.argv[1:4]
ids = {}
for line in open(app_txt):
    typ, kind, name, value = line.rstrip("\n").split(" ", 3)
    ids[(kind, name)] = (typ, value)

for lib in sorted(os.listdir(aars)):
    txt, manifest = os.path.join(aars, lib, "R.txt"), os.path.join(aars, lib, "AndroidManifest.xml")
    if not os.path.exists(txt) or not os.path.getsize(txt):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    kinds = {}
    for line in open(txt):
        _, kind, name, _ = line.rstrip("\n").split(" ", 3)
        if (kind, name) in ids:
            kinds.setdefault(kind, []).append((name,) + ids[(kind, name)])
    path = os.path.join(out, *package.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for kind, rows in sorted(kinds.items()):
            f.write(f"  public static final class {kind} {{\n")
            for name, typ, value in rows:
                f.write(f"    public static {typ} {name} = {value};\n")
            f.write("  }\n")
        f.write("}\n")
