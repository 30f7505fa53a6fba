#!/usr/bin/env bash
# Brings every Java file of src/main/java that compiles into the build: compiles all of them
# (with stubs/ and the generated R) on the build's class path, drops the files that have errors
# and compiles the rest again, until what is left compiles, then writes build/sources/*.txt.
# Kotlin files stay as listed (they are compiled by the Maven build, whose classes this uses).
# Run it from the project's root after `mvn compile`.
set -euo pipefail
cd "$(dirname "$0")/.."
work=target/update-lists
rm -rf "$work"
mkdir -p "$work/empty"
mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$work/cp.txt" >/dev/null
# The last build's classes less those of src/main/java's Java files: a class left there would hide its source's errors.
python3 - "$work/kt" <<'EOF'
import os, shutil, sys
for root, _, files in os.walk('target/classes'):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), 'target/classes')
        if name.endswith('.class') and os.path.exists('src/main/java/' + rel[:-6].split('$')[0] + '.java'):
            continue
        os.makedirs(os.path.join(sys.argv[1], os.path.dirname(rel)), exist_ok=True)
        shutil.copy(os.path.join(root, name), os.path.join(sys.argv[1], rel))
EOF
cp="$(cat "$work/cp.txt"):$work/kt"
find src/main/java -name '*.java' ! -name '*.[0-9]*.java' | sort > "$work/candidates.txt"
{ find stubs target/generated-sources/r -name "*.java" 2>/dev/null || true; } | sort > "$work/fixed.txt"
for round in $(seq 1 50); do
  rm -rf "$work/out"
  mkdir -p "$work/out"
  javac -nowarn -Xlint:none -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -encoding UTF-8 -source 8 -target 8 -d "$work/out" \
    -cp "$cp" -sourcepath "$work/empty" @"$work/fixed.txt" @"$work/candidates.txt" > "$work/log.txt" 2>&1 || true
  grep -oE '^[^ ]+\.java:[0-9]+: error' "$work/log.txt" | sed -E 's/:[0-9]+: error$//' | sort -u > "$work/bad.txt" || true
  if grep -qxFf "$work/fixed.txt" "$work/bad.txt"; then
    echo "stubs/ or R do not compile:" >&2
    grep -A3 -F -f <(grep -xFf "$work/fixed.txt" "$work/bad.txt") "$work/log.txt" | head -40 >&2
    exit 1
  fi
  echo "round $round: $(wc -l < "$work/candidates.txt") files, $(wc -l < "$work/bad.txt") with errors"
  [ -s "$work/bad.txt" ] || break
  grep -vxFf "$work/bad.txt" "$work/candidates.txt" > "$work/next.txt" || true
  mv "$work/next.txt" "$work/candidates.txt"
done
python3 - "$work/candidates.txt" <<'EOF'
import collections, os, sys
parts = collections.defaultdict(set)
def part(path):
    for prefix, name in (('com/renvozo/library/', 'renvozo-library'), ('com/renvozo/', 'renvozo-other'),
                         ('com/google/', 'google'), ('com/drarerix/came/', 'came'),
                         ('com/drarerix/', 'cameraselfie'), ('com/elrovio/', 'elrovio'),
                         ('com/bumptech/', 'libs')):
        if path.startswith(prefix):
            return name
    return 'app-other'
for name in os.listdir('build/sources'):
    for line in open(os.path.join('build/sources', name)):
        if line.strip().endswith('.kt'):
            parts[name[:-4]].add(line.strip())
for line in open(sys.argv[1]):
    path = line.strip()[len('src/main/java/'):]
    parts[part(path)].add(path)
for name in sorted(set(parts) | {n[:-4] for n in os.listdir('build/sources')}):
    with open(os.path.join('build/sources', name + '.txt'), 'w') as out:
        out.writelines(p + '\n' for p in sorted(parts[name]))
    print(name, len(parts[name]))
EOF
