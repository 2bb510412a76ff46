#!/usr/bin/env python3
"""Resolves scripts/roots.txt into the flat dependency list of pom.xml.

Maven cannot resolve the androidx POMs itself (untyped AAR dependencies, hard ranges such as [1.6.1]),
so this reads each POM as Gradle would: the highest requested version wins, dependencyManagement
entries of Gradle-published POMs act as constraints, and a root marked ! is forced. A root followed by
`test` is for the tests: what only such roots bring in gets test scope.
POMs come from the local repository; missing ones are fetched with `mvn dependency:get`.
Rerun only when roots.txt changes: python3 scripts/resolve.py
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

HERE = os.path.dirname(os.path.abspath(__file__))
POM = os.path.join(HERE, "..", "pom.xml")
REPO = os.path.expanduser("~/.m2/repository")
BEGIN, END = "<!-- resolved:begin -->", "<!-- resolved:end -->"


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (-1, 0, p) for p in re.split(r"[.\-]", v)]


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch(gav):
    g, a, v = gav
    if not os.path.exists(pom_path(g, a, v)):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                        "-Dtransitive=false"], capture_output=True)
    return gav


def strip(tag):
    return tag.split("}")[-1]


def children(el, name):
    return [c for c in el if strip(c.tag) == name] if el is not None else []


def child(el, name):
    found = children(el, name)
    return found[0] if found else None


def text(el, name, default=None):
    c = child(el, name)
    return c.text.strip() if c is not None and c.text else default


def read_pom(g, a, v, seen=None):
    """Returns (packaging, dependencies, constraints, properties) with parent POMs merged."""
    fetch((g, a, v))
    root = ET.parse(pom_path(g, a, v)).getroot()
    props, deps, mgmt = {}, [], []
    parent = child(root, "parent")
    if parent is not None:
        _, pdeps, pmgmt, pprops = read_pom(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        props.update(pprops)
        mgmt += pmgmt
        deps += pdeps  # dependencies are inherited from the parent POM
    props.update({strip(p.tag): (p.text or "").strip() for p in child(root, "properties") or []})
    props.update({"project.version": v, "version": v, "project.groupId": g, "pom.version": v})

    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    def entries(el):
        for d in children(el, "dependency"):
            yield {"g": sub(text(d, "groupId")), "a": sub(text(d, "artifactId")), "v": sub(text(d, "version", "")),
                   "scope": text(d, "scope", "compile"), "type": text(d, "type", "jar"),
                   "optional": text(d, "optional", "false") == "true"}

    mgmt = list(entries(child(child(root, "dependencyManagement"), "dependencies"))) + mgmt
    managed = {(m["g"], m["a"]): m["v"] for m in mgmt}
    for d in entries(child(root, "dependencies")):
        if not d["v"]:
            d["v"] = managed.get((d["g"], d["a"]), "")
        deps.append(d)
    return text(root, "packaging", "jar"), deps, mgmt, props


def version_of(spec):
    m = re.search(r"[0-9][^,\[\]()]*", spec or "")
    return m.group(0).strip() if m else None


def resolve(roots, forced):
    """Returns (chosen versions, packaging) of everything the roots bring in."""
    chosen, packaging, constraints = {}, {}, {}
    queue = list(roots)
    while queue:
        with ThreadPoolExecutor(6) as pool:
            list(pool.map(fetch, queue))
        nxt = []
        for g, a, v in queue:
            v = forced.get((g, a), v)
            if (g, a) in chosen and vkey(chosen[(g, a)]) >= vkey(v):
                continue
            chosen[(g, a)] = v
            pack, deps, mgmt, _ = read_pom(g, a, v)
            packaging[(g, a)] = pack if pack in ("aar", "pom") else "jar"
            for m in mgmt:
                mv = version_of(m["v"])
                if mv and m["scope"] != "import" and m["type"] != "pom":
                    key = (m["g"], m["a"])
                    if key not in constraints or vkey(constraints[key]) < vkey(mv):
                        constraints[key] = mv
            for d in deps:
                dv = version_of(d["v"])
                if d["scope"] in ("compile", "runtime") and not d["optional"] and dv:
                    nxt.append((d["g"], d["a"], dv))
        for key, cv in constraints.items():
            if key in chosen and vkey(chosen[key]) < vkey(cv) and key not in forced:
                nxt.append((key[0], key[1], cv))
        queue = nxt
    return chosen, packaging


def reached(starts, chosen):
    """What the given roots need at the chosen versions."""
    seen, queue = set(), [(g, a) for g, a, _ in starts]
    while queue:
        key = queue.pop()
        if key in seen or key not in chosen:
            continue
        seen.add(key)
        for d in read_pom(key[0], key[1], chosen[key])[1]:
            if d["scope"] in ("compile", "runtime") and not d["optional"] and version_of(d["v"]):
                queue.append((d["g"], d["a"]))
    return seen


def main():
    roots, forced, app_roots = [], {}, []
    for line in open(os.path.join(HERE, "roots.txt")):
        words = line.split("#")[0].split()
        if words:
            g, a, v = words[0].lstrip("!").split(":")
            roots.append((g, a, v))
            if words[0].startswith("!"):
                forced[(g, a)] = v
            if "test" not in words[1:]:
                app_roots.append((g, a, v))
    chosen, packaging = resolve(roots, forced)
    app = reached(app_roots, chosen)
    lines = [BEGIN]
    for (g, a), v in sorted(chosen.items()):
        if packaging[(g, a)] == "pom":
            continue
        t = "\n            <type>aar</type>" if packaging[(g, a)] == "aar" else ""
        scope = "" if (g, a) in app else "\n            <scope>test</scope>"
        lines.append(f"""        <dependency>
            <groupId>{g}</groupId>
            <artifactId>{a}</artifactId>
            <version>{v}</version>{t}{scope}
            <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
        </dependency>""")
    lines.append("        " + END)
    pom = open(POM).read()
    start, end = pom.index(BEGIN), pom.index(END) + len(END)
    open(POM, "w").write(pom[:start] + "\n".join(lines) + pom[end:])
    print(f"{len(chosen)} libraries written to pom.xml", file=sys.stderr)


if __name__ == "__main__":
    main()
