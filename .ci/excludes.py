#!/usr/bin/env python3
"""Recomputes the compiler exclude list of pom.xml: compiles every source file (src/main/java and
stubs/) with javac, drops the files with errors until the rest compiles, and writes the dropped
files as <exclude> entries. Prints the files that compiled before and are excluded now (the list
must only shrink). Run from the repo root with JAVA_HOME set to the Temurin 25 JDK."""
import os, re, subprocess, tempfile

java_home = os.environ["JAVA_HOME"]
cp_file = tempfile.mktemp()
subprocess.run(["mvn", "-q", "-B", "generate-sources", "dependency:build-classpath", f"-Dmdep.outputFile={cp_file}"], check=True)
cp = open(cp_file).read().strip()
lombok = next(p for p in cp.split(":") if "lombok" in p)
files = sorted(os.path.join(d, f) for root in ("src/main/java", "stubs") for d, _, fs in os.walk(root)
               for f in fs if f.endswith(".java"))
generated = sorted(os.path.join(d, f) for d, _, fs in os.walk("target/generated-sources/protobuf") for f in fs)
pom = open("pom.xml").read()
before = set(re.findall(r"<exclude>([^<]*)</exclude>", pom))
current, out = set(files), tempfile.mkdtemp()
while True:
    args_file = tempfile.mktemp()
    open(args_file, "w").write("\n".join(sorted(current) + generated))
    r = subprocess.run([f"{java_home}/bin/javac", "-d", out, "-cp", cp, "-processorpath", lombok, "-proc:full",
                        "--add-exports", "java.desktop/sun.awt=ALL-UNNAMED", "--add-exports",
                        "java.desktop/java.awt.peer=ALL-UNNAMED", "-XDshould-stop.ifError=FLOW", "-Xmaxerrs",
                        "100000", "-nowarn", "-encoding", "UTF-8", "@" + args_file], capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M))
    print(f"{len(current)} files, {len(bad)} with errors")
    if not bad:
        break
    current -= bad
excluded = sorted(f.split("/", 1)[1].split("java/", 1)[-1] if f.startswith("src/") else f[len("stubs/"):]
                  for f in set(files) - current)
lines = "\n".join(f"                        <exclude>{e}</exclude>" for e in excluded)
pom = re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + lines + m.group(3), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"excluded: {len(excluded)}")
for e in sorted(set(excluded) - before):
    if os.path.exists("src/main/java/" + e) and subprocess.run(["git", "cat-file", "-e", f"HEAD:src/main/java/{e}"],
                                                               capture_output=True).returncode == 0:
        print("NEWLY EXCLUDED:", e)
