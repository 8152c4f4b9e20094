#!/usr/bin/env bash
# The start command: builds the app, starts the dispatch stand-in (stubs/dispatch) as a process on 127.0.0.1,
# then runs the program in its host, Robolectric, as a tap on its icon starts it (StartApp: the manifest's
# application and launcher activity); it prints the first screen's texts and saves <build>/start/first-screen.png.
# The stand-in is stopped at the end. BUILD_DIR (default target) and MVN_ARGS (e.g. -o) are passed to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${BUILD_DIR:-target}
case $dir in /*) ;; *) dir=$PWD/$dir ;; esac
mvn="mvn -B -q --no-transfer-progress -Dbuild.dir=$dir ${MVN_ARGS:-}"
out=$dir/start
mkdir -p "$out"

echo "== build"
$mvn test-compile
$mvn dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$out/classpath.txt"

echo "== dispatch stand-in"
read -r tcp mqtt card < <(python3 -c '
import socket
ss = [socket.socket() for _ in range(3)]
for s in ss: s.bind(("127.0.0.1", 0))
print(*[s.getsockname()[1] for s in ss])')
java -cp "$dir/test-classes:$dir/classes:$(cat "$out/classpath.txt")" eu.velromex.stubs.dispatch.DispatchServer \
    --tcp-port "$tcp" --mqtt-port "$mqtt" --card-port "$card" --dir "$out/dispatch" >"$out/dispatch.log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null || true; wait "$pid" 2>/dev/null || true' EXIT
for _ in $(seq 600); do
    grep -q "dispatch stand-in ready" "$out/dispatch.log" && break
    kill -0 "$pid" 2>/dev/null || { cat "$out/dispatch.log"; echo "the stand-in did not start"; exit 1; }
    sleep 0.1
done
grep "dispatch stand-in ready" "$out/dispatch.log" || { cat "$out/dispatch.log"; exit 1; }

echo "== the app (Robolectric)"
# Robolectric's native graphics (the screenshot) ship a library for Linux on x86_64 only.
graphics=LEGACY
[ "$(uname -s)-$(uname -m)" = Linux-x86_64 ] && graphics=NATIVE
$mvn surefire:test -Dtest=StartApp -DtrimStackTrace=false \
    -Drobolectric.graphicsMode=$graphics -Dstart.out="$out" -Dstart.dispatchDir="$out/dispatch" \
    >"$out/app.log" 2>&1 || { cat "$out/app.log"; exit 1; }
cat "$out/first-screen.txt"
[ -f "$out/first-screen.png" ] && echo "Screenshot: $out/first-screen.png" || echo "No screenshot on $(uname -m)"
